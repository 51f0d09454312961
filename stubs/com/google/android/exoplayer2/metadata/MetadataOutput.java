// Stand-in for ExoPlayer 2.x (metadata output): called members only; playback runs on android.media.MediaPlayer.
package com.google.android.exoplayer2.metadata;

public interface MetadataOutput {
}
