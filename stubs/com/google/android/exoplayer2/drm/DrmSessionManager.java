// Stand-in for ExoPlayer 2.x (DRM session manager): called members only; playback runs on android.media.MediaPlayer.
package com.google.android.exoplayer2.drm;

public interface DrmSessionManager<T extends ExoMediaCrypto> {
}
