// Stand-in for ExoPlayer 2.x (bandwidth meter): called members only; playback runs on android.media.MediaPlayer.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
    long getBitrateEstimate();
}
