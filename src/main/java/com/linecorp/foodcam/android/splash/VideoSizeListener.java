/*
 * Copies each reported decoder frame size and unapplied rotation into the player view, then
 * relayouts it; the pixel aspect ratio is ignored.
 */
package com.linecorp.foodcam.android.splash;

import com.google.android.exoplayer2.video.VideoListener;

class VideoSizeListener implements VideoListener {
    final AVFMediaPlayer player;

    VideoSizeListener(AVFMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        player.sourceWidth = width;
        player.sourceHeight = height;
        player.sourceRotation = unappliedRotationDegrees;
        player.updateVideoLayout();
    }

    @Override
    public void onRenderedFirstFrame() {
    }
}
