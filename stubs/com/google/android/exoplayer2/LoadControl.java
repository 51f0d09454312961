// Stand-in for ExoPlayer 2.x (load control): called members only; playback runs on android.media.MediaPlayer.
package com.google.android.exoplayer2;

public interface LoadControl {
}
