// Stand-in for ExoPlayer 2.x (timeline): called members only; playback runs on android.media.MediaPlayer.
package com.google.android.exoplayer2;

/** The played item: its duration in ms. */
public final class Timeline {
    private final long durationMs;

    public Timeline(long durationMs) {
        this.durationMs = durationMs;
    }
}
