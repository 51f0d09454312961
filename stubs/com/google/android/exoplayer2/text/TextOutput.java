// Stand-in for ExoPlayer 2.x (text output): called members only; playback runs on android.media.MediaPlayer.
package com.google.android.exoplayer2.text;

public interface TextOutput {
}
