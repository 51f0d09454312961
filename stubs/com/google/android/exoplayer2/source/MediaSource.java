// Stand-in for ExoPlayer 2.x (media source): called members only; playback runs on android.media.MediaPlayer.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
