// Stand-in for ExoPlayer 2.x (playback error): called members only; playback runs on android.media.MediaPlayer.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    /** MediaPlayer error codes (what, extra). */
    public final int what;
    public final int extra;

    public ExoPlaybackException(int what, int extra) {
        super("playback error " + what + "/" + extra);
        this.what = what;
        this.extra = extra;
    }
}
