// Stand-in for ExoPlayer 2.x (track selection): called members only; playback runs on android.media.MediaPlayer.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
