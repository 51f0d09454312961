// Stand-in for ExoPlayer 2.x (a renderer): called members only; playback runs on android.media.MediaPlayer.
package com.google.android.exoplayer2;

/** One media component the player renders (video or audio). */
public interface Renderer {
    /** C-style track type: 1 audio, 2 video. */
    int getTrackType();
}
