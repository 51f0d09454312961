// Stand-in for ExoPlayer 2.x (audio renderer events): called members only; playback runs on android.media.MediaPlayer.
package com.google.android.exoplayer2.audio;

public interface AudioRendererEventListener {
}
