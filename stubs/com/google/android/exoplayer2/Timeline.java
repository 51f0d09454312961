// Stand-in for ExoPlayer 2.x (timeline): called members only; playback runs on android.media.MediaPlayer.
package com.google.android.exoplayer2;

/** The played item: its duration in ms (C.TIME_UNSET while unknown). */
public final class Timeline {
    public static final Timeline EMPTY = new Timeline(C.TIME_UNSET);

    private final long durationMs;

    public Timeline(long durationMs) {
        this.durationMs = durationMs;
    }

    public boolean isEmpty() {
        return durationMs == C.TIME_UNSET;
    }

    public long getDurationMs() {
        return durationMs;
    }
}
