// Stand-in for ExoPlayer 2.x (data source): called members only; playback runs on android.media.MediaPlayer.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
