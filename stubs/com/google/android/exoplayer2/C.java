// Stand-in for ExoPlayer 2.x (constants): called members only; playback runs on android.media.MediaPlayer.
package com.google.android.exoplayer2;

public final class C {
    /** A time that is not known. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private C() {
    }
}
