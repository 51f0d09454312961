// Stand-in for ExoPlayer 2.x (video renderer events): called members only; playback runs on android.media.MediaPlayer.
package com.google.android.exoplayer2.video;

public interface VideoRendererEventListener {
}
