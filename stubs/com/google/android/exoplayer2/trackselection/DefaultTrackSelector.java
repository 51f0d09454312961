// Stand-in for ExoPlayer 2.x (default track selector): called members only; playback runs on android.media.MediaPlayer.
package com.google.android.exoplayer2.trackselection;

/** The platform player picks the tracks itself. */
public class DefaultTrackSelector extends TrackSelector {
    private final TrackSelection.Factory adaptiveTrackSelectionFactory;

    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
        this.adaptiveTrackSelectionFactory = adaptiveTrackSelectionFactory;
    }
}
