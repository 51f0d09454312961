// Stand-in for ExoPlayer 2.x (looping media source): called members only; playback runs on android.media.MediaPlayer.
package com.google.android.exoplayer2.source;

/** Repeats its child source without end. */
public final class LoopingMediaSource extends BaseMediaSource {
    private final MediaSource childSource;

    public LoopingMediaSource(MediaSource childSource) {
        this.childSource = childSource;
    }

    public MediaSource getChildSource() {
        return childSource;
    }
}
