// Stand-in for ExoPlayer 2.x (default bandwidth meter): called members only; playback runs on android.media.MediaPlayer.
package com.google.android.exoplayer2.upstream;

/** No estimate is made: the platform player adapts by itself. */
public final class DefaultBandwidthMeter implements BandwidthMeter {
    public static final long NO_ESTIMATE = -1;

    @Override
    public long getBitrateEstimate() {
        return NO_ESTIMATE;
    }
}
