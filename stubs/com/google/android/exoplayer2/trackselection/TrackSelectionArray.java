// Stand-in for ExoPlayer 2.x (track selections): called members only; playback runs on android.media.MediaPlayer.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
    public final int length = 0;
}
