/*
 * Connects the render view's surface lifecycle to the player. Whenever a surface is ready or
 * reattached, the player is pointed at it and the video is reopened from position 0. Any filter
 * and effect params cached on the fragment are then reapplied, with the blur effect updated. The
 * attached path also resumes the player and the view before asking for a redraw; resizes are
 * ignored.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.renderview;

import com.linecorp.foodcam.android.filter.model.FoodFilterModel;
import com.linecorp.foodcam.android.renderer.BaseRenderView;

import unnamed.VideoPlayer;

class EditSurfaceCallback implements BaseRenderView.SurfaceCallback {

    final EditRenderFragment fragment;

    EditSurfaceCallback(EditRenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSurfaceReady() {
        VideoEditRenderView renderView = fragment.renderView;
        VideoPlayer mediaPlayer = fragment.mediaPlayer;

        // The player gets the surface before openVideo, so it has an output when the file opens.
        mediaPlayer.setSurface(renderView.getSurface());

        fragment.openVideo(fragment.filePath, 0);

        FoodFilterModel foodFilterModel = fragment.foodFilterModel;
        if (foodFilterModel != null) {
            fragment.setFilter(foodFilterModel);
        }

        if (fragment.effectParams != null) {
            fragment.setEffectParams(fragment.effectParams, true);
            fragment.requestRender();
        }
    }

    @Override
    public void onSurfaceAttached() {
        VideoEditRenderView renderView = fragment.renderView;
        VideoPlayer mediaPlayer = fragment.mediaPlayer;

        mediaPlayer.setSurface(renderView.getSurface());

        fragment.openVideo(fragment.filePath, 0);

        FoodFilterModel foodFilterModel = fragment.foodFilterModel;
        if (foodFilterModel != null) {
            fragment.setFilter(foodFilterModel);
        }

        if (fragment.effectParams != null) {
            fragment.setEffectParams(fragment.effectParams, true);
        }

        // Only the attach path resumes playback and rendering itself.
        fragment.mediaPlayer.resume();
        fragment.renderView.onResume();
        fragment.requestRender();
    }

    @Override
    public void onSurfaceResized() {
    }
}
