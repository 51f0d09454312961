// Stand-in for ExoPlayer 2.x (transfer listener): called members only; playback runs on android.media.MediaPlayer.
package com.google.android.exoplayer2.upstream;

public interface TransferListener<S> {
}
