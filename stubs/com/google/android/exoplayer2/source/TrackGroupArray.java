// Stand-in for ExoPlayer 2.x (track groups): called members only; playback runs on android.media.MediaPlayer.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
    public static final TrackGroupArray EMPTY = new TrackGroupArray();

    public final int length = 0;
}
