// Stand-in for ExoPlayer 2.x (track selector): called members only; playback runs on android.media.MediaPlayer.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
