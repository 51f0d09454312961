// Stand-in for ExoPlayer 2.x (default load control): called members only; playback runs on android.media.MediaPlayer.
package com.google.android.exoplayer2;

/** Buffering policy; MediaPlayer buffers by itself. */
public class DefaultLoadControl implements LoadControl {
    public DefaultLoadControl() {
    }
}
