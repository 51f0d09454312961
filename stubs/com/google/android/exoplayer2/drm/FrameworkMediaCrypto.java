// Stand-in for ExoPlayer 2.x (framework media crypto): called members only; playback runs on android.media.MediaPlayer.
package com.google.android.exoplayer2.drm;

public final class FrameworkMediaCrypto implements ExoMediaCrypto {
    private FrameworkMediaCrypto() {
    }
}
