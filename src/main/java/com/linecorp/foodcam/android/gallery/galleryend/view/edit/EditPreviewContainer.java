/*
 * Hosts one edit preview view inside the edit_container view. bindModel clears the container and,
 * depending on whether the model's current gallery item is a video, creates either a video or a
 * photo preview and remembers the choice in isVideo. setCtrlsHeight and getActivePreview then
 * dispatch to the preview that was chosen, and clearPreview resets and drops both. bindModel must
 * run before setCtrlsHeight, including after clearPreview, or the chosen preview field is null.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel;

public class EditPreviewContainer {

    private ViewGroup editContainer;
    private FragmentActivity owner;
    /**
     * Set only by bindModel; it decides which of the two preview fields the other methods use.
     */
    private boolean isVideo = false;
    private PhotoEditPreviewLayout photoPreview;
    private VideoEditPreviewLayout videoPreview;

    public EditPreviewContainer(FragmentActivity owner, ViewGroup parentView) {
        editContainer = (ViewGroup) parentView.findViewById(R.id.edit_container);
        this.owner = owner;
    }

    public void bindModel(GalleryViewModel model) {
        // Removing every child first keeps at most one preview in the container; the field of the
        // kind not chosen keeps any earlier instance until clearPreview.
        editContainer.removeAllViews();
        // A null model or a missing current item counts as a photo, so the photo preview is built.
        isVideo = model != null && model.getCurrentGalleryItem() != null && model.getCurrentGalleryItem().isVideo();
        if (isVideo) {
            videoPreview = new VideoEditPreviewLayout(owner);
            videoPreview.setModel(model);
            videoPreview.setActivity(owner);
            editContainer.addView(videoPreview);
        } else {
            photoPreview = new PhotoEditPreviewLayout(owner);
            photoPreview.setActivity(owner);
            editContainer.addView(photoPreview);
        }

    }

    public void clearPreview() {
        // Either field may be null when one kind was never bound or clearPreview already ran,
        // hence the separate checks.
        if (videoPreview != null) {
            videoPreview.reset();
        }

        if (photoPreview != null) {
            photoPreview.reset();
        }

        editContainer.removeAllViews();
        videoPreview = null;
        photoPreview = null;
    }

    public void setCtrlsHeight(int controlsHeight) {
        if (isVideo) {
            videoPreview.setCtrlsHeight(controlsHeight);
        } else {
            photoPreview.setCtrlsHeight(controlsHeight);
        }
    }

    /**
     * Both preview layouts are returned as EditRenderer; the result is null if bindModel has not
     * run for the current kind.
     */
    public EditRenderer getActivePreview() {
        if (isVideo) {
            return videoPreview;
        } else {
            return photoPreview;
        }
    }
}
