/*
 * Handles taps on a video page. A tap on the video view toggles full mode only while playback is
 * paused or not started, then pauses. A tap on the play button resumes a paused player, or else
 * restarts playback and turns full mode off in share mode and on otherwise.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import android.view.View;

import com.hxt.caizhuanxianji.R;

import unnamed.EditLogger;

class VideoClickListener implements View.OnClickListener {
    final PhotoEndItemHolder holder;

    VideoClickListener(PhotoEndItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.photoend_pager_item_video_view) {
            // During playback a tap only pauses and leaves full mode unchanged.
            if (this.holder.player.isPaused() || !this.holder.player.isStarted()) {
                this.holder.model.toggleFullMode();
                EditLogger.d("Photo", "touch", this.holder.model.fullMode.getValue() ? "toFullMode" : "fromFullMode");
            }
            this.holder.pauseVideo();
        } else if (v.getId() == R.id.photoend_pager_item_video_play_btn) {
            // A paused player is resumed in place, without reopening the file or changing full
            // mode.
            if (this.holder.player.isPaused()) {
                this.holder.player.resume();
                return;
            }
            this.holder.startVideo(this.holder.sceneId);
            // Share mode forces full mode off, so the top bar stays visible while the video plays.
            if (this.holder.model.isShareMode()) {
                this.holder.model.fullMode.onNext(Boolean.valueOf(false));
            } else {
                this.holder.model.fullMode.onNext(Boolean.valueOf(true));
            }
        }
    }
}
