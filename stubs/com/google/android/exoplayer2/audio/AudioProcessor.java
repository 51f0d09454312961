// Stand-in for ExoPlayer 2.x (audio processor): called members only; playback runs on android.media.MediaPlayer.
package com.google.android.exoplayer2.audio;

public interface AudioProcessor {
}
