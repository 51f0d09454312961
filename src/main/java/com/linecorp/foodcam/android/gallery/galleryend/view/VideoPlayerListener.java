/*
 * Reacts to the holder's VideoPlayer. Once the file opens it starts playback from position 0, and
 * it hides both buttons while playing. At the end it releases the player, leaves full mode and
 * shows the play button. On error it leaves full mode, shows the image, the video view and the
 * play button, and opens an alert. Size changes rotate the TextureView's content around its centre
 * by the render rotation.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import android.graphics.Matrix;
import android.view.View;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.utils.CustomAlertDialog;

import unnamed.BasePlayer;
import unnamed.PlayerState;
import unnamed.Strings;

class VideoPlayerListener implements BasePlayer.PlayerListener {
    final PhotoEndItemHolder holder;

    VideoPlayerListener(PhotoEndItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onStateChanged(PlayerState state) {
        if (state == PlayerState.STARTED) {
            this.holder.pauseButton.setVisibility(View.GONE);
            this.holder.playButton.setVisibility(View.GONE);
        } else if (state == PlayerState.OPENED) {
            // Opening leads straight into playback from 0, since startVideo only opens the file
            // and never calls start.
            this.holder.player.start(0);
            this.holder.pauseButton.setVisibility(View.GONE);
            this.holder.playButton.setVisibility(View.GONE);
        } else if (state == PlayerState.END) {
            // release runs first because it brings the placeholder image back before the end state
            // shows the play button.
            this.holder.release();
            this.holder.model.fullMode.onNext(Boolean.valueOf(false));
            this.holder.showEndState();
        }
    }

    @Override
    public void onError() {
        this.holder.model.fullMode.onNext(Boolean.valueOf(false));
        this.holder.playButton.setVisibility(View.VISIBLE);
        this.holder.imageView.setVisibility(View.VISIBLE);
        this.holder.videoView.setVisibility(View.VISIBLE);
        CustomAlertDialog.Builder alertDialogBuilder = new CustomAlertDialog.Builder(this.holder.owner);
        alertDialogBuilder.setMessage(R.string.videoend_alert_video_not_supported_video);
        Strings.showAlert(alertDialogBuilder, R.string.common_ok, new ErrorDialogClickListener(this), false);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int renderRotation, float pixelWidthHeightRatio) {
        // The video's own width and height arguments are not used; only the view's size and the
        // rotation affect the transform.
        if (this.holder.videoView == null) {
            return;
        }
        int w = this.holder.videoView.getWidth();
        int h = this.holder.videoView.getHeight();
        float px = ((float) w) / 2.0f;
        float py = ((float) h) / 2.0f;
        Matrix txform = new Matrix();
        txform.postRotate((float) renderRotation, px, py);
        // A quarter turn swaps the axes, so rescale to keep the frame inside the view
        if (renderRotation == 90 || renderRotation == 270) {
            // Example: for a 1080x1440 view, f = 1440/1080 ≈ 1.333, so x is scaled by 0.75 and y
            // by 1.333 around the centre.
            float f = ((float) h) / ((float) w);
            txform.postScale((1.0f / f) * 1.0f, f, px, py);
        }
        this.holder.videoView.setTransform(txform);
    }
}
