/*
 * Controls the photo-end action bar: the edit, delete and share buttons on rootView, whose enabled
 * state follows the model, and fades that hide or show the bar when the model's fullMode value
 * changes. The buttons start disabled in the constructor. They are enabled again by onModeChanged,
 * onResume, refreshActions, enableActionsUnlessSharing or a cancelled delete. confirmDelete and
 * share taps disable them first. setController must run before delete or edit actions, since those
 * use controller, and it also registers this view's listener with the controller.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import android.animation.ArgbEvaluator;
import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel;
import com.linecorp.foodcam.android.utils.CustomAlertDialog;

import unnamed.AlertDialogHelper;
import unnamed.GalleryViewFragment;
import unnamed.EmptyGalleryListener;
import unnamed.GalleryViewerController;
import unnamed.MediaItem;

public class PhotoEndView {
    final Activity owner;
    final GalleryViewModel model;
    final View rootView;
    /**
     * Added to the controller in setController.
     */
    EmptyGalleryListener listener = new EditPanelListener(this);
    GalleryViewerController controller;
    private View editButton;
    private View deleteButton;
    private View shareButton;
    /**
     * Held so that showing the bar again can cancel hide fades that are still running.
     */
    private ValueAnimator hideAlphaAnim;
    private ValueAnimator hideColorAnim;

    public PhotoEndView(Activity owner, View rootView, GalleryViewModel model) {
        this.owner = owner;
        this.model = model;
        this.rootView = rootView;

        // The callback gets each fullMode value: true fades the bar out, and false fades it back
        // in.
        this.model.fullMode.kP().c(fullModeChecked -> {
            if (fullModeChecked) {
                rootView.clearAnimation();

                ValueAnimator valueAnimator = new ValueAnimator();
                // Alpha drops from 0.9 to 0 over 200 ms; 0.9 is also the alpha restored when the
                // bar is shown.
                valueAnimator.setFloatValues(0.9f, 0f);
                valueAnimator.setEvaluator(new FloatEvaluator());

                valueAnimator.addUpdateListener(animation -> {
                    Float currentValue = (Float) animation.getAnimatedValue();
                    rootView.setAlpha(currentValue);
                });

                valueAnimator.setDuration(200L);
                valueAnimator.start();
                hideAlphaAnim = valueAnimator;

                ValueAnimator colorAnim = new ValueAnimator();
                // The background fades from opaque white to fully transparent black over the same
                // 200 ms.
                colorAnim.setIntValues(0xFFFFFFFF, 0x00000000);
                colorAnim.setEvaluator(new ArgbEvaluator());
                colorAnim.addUpdateListener(animation -> {
                    int color = (Integer) animation.getAnimatedValue();
                    rootView.setBackgroundColor(color);

                    // Only the final frame yields exactly 0x00000000, so the bar is set GONE when
                    // the fade completes; a cancelled fade leaves it visible.
                    if (color == 0x00000000) {
                        rootView.setVisibility(View.GONE);
                    }
                });
                colorAnim.setDuration(200L);
                colorAnim.start();
                hideColorAnim = colorAnim;
            } else {
                rootView.clearAnimation();
                // Cancelling prevents a running hide fade from setting the view GONE after it has
                // been made visible again.
                if (hideAlphaAnim != null) {
                    hideAlphaAnim.cancel();
                }
                if (hideColorAnim != null) {
                    hideColorAnim.cancel();
                }

                rootView.setVisibility(View.VISIBLE);
                ValueAnimator valueAnimator = new ValueAnimator();
                valueAnimator.setFloatValues(0f, 0.9f);
                valueAnimator.setEvaluator(new FloatEvaluator());

                valueAnimator.addUpdateListener(animation -> {
                    Float currentValue = (Float) animation.getAnimatedValue();
                    rootView.setAlpha(currentValue);
                });

                // Showing takes 100 ms, half the 200 ms used for hiding.
                valueAnimator.setDuration(100L);
                valueAnimator.start();

                ValueAnimator colorAnim = new ValueAnimator();
                colorAnim.setIntValues(0x00000000, 0xFFFFFFFF);
                colorAnim.setEvaluator(new ArgbEvaluator());
                colorAnim.addUpdateListener(animation -> {
                    int color = (Integer) animation.getAnimatedValue();
                    rootView.setBackgroundColor(color);
                });
                colorAnim.setDuration(100L);
                colorAnim.start();
            }
        });

        editButton = rootView.findViewById(R.id.photoend_btn_edit);
        editButton.setOnClickListener(new EditButtonClickListener(this));

        deleteButton = rootView.findViewById(R.id.photoend_btn_delete);
        deleteButton.setOnClickListener(new DebouncedDeleteClickListener(this));

        shareButton = rootView.findViewById(R.id.photoend_btn_share);
        shareButton.setOnClickListener(new DebouncedShareClickListener(this));

        // All three buttons start dimmed and unclickable until a mode change, resume or refresh
        // enables them.
        setActionsEnabled(false);
    }

    /**
     * Enables the buttons only outside share mode; in share mode they are left as they are.
     */
    static void enableActionsUnlessSharing(PhotoEndView view) {
        if (!view.model.isShareMode()) {
            view.setActionsEnabled(true);
            view.updateEditButton();
        }
    }

    final void updateEditButton() {
        // A position of -1 means there is no current item; with an empty list there is nothing to
        // inspect either.
        if (model.getCurrentGalleryItemPosition() == -1) return;
        if (model.getGalleryItemModel().getItemList().size() == 0) return;

        MediaItem item = model.getCurrentGalleryItem();
        if (item == null) return;

        // GIF items get a disabled edit button; the delete and share buttons keep their state.
        if (item.isGif()) {
            setButtonEnabled(editButton, false);
        }
        else {
            setButtonEnabled(editButton, true);
        }
    }

    /**
     * Disabled buttons stay visible at 20% alpha and stop taking clicks through setClickable.
     */
    private void setButtonEnabled(View button, boolean enabled) {
        button.setClickable(enabled);
        button.setAlpha(enabled ? 1f : 0.2f);
    }

    final void setActionsEnabled(boolean enabled) {
        setButtonEnabled(editButton, enabled);
        setButtonEnabled(deleteButton, enabled);
        setButtonEnabled(shareButton, enabled);
    }

    public void setController(GalleryViewerController controller) {
        this.controller = controller;
        controller.addListener(listener);
    }

    /**
     * Edit mode hides the whole bar. Otherwise the buttons are enabled and the bar is shown only
     * when fullMode is off, so a full-screen view stays hidden.
     */
    public void onModeChanged() {
        if (model.isEditMode()) {
            rootView.setVisibility(View.GONE);
        }
        else {
            setActionsEnabled(true);
            updateEditButton();

            if (!model.fullMode.getValue()) {
                rootView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onResume() {
        // Depends on a static flag owned by GalleryViewFragment.
        if (GalleryViewFragment.enableActionsOnResume) {
            setActionsEnabled(true);
        }
    }

    static void refreshActions(PhotoEndView view) {
        // Buttons are enabled only when the list has at least one item; updateEditButton then dims
        // edit for a GIF.
        view.setActionsEnabled(view.model.getGalleryItemModel().getItemList().size() > 0);
        view.updateEditButton();
    }

    static void openEditor(PhotoEndView view) {
        view.controller.openEditor();
    }

    /**
     * Buttons stay disabled while the dialog is open. DeleteCancelListener re-enables them, and
     * DeleteConfirmListener deletes through the controller. getCurrentGalleryItem must not return
     * null here, or the isVideo call throws.
     */
    static void confirmDelete(PhotoEndView view) {
        view.setActionsEnabled(false);
        view.controller.onUserAction();
        // Videos get their own confirmation message.
        int messageRes = view.model.getCurrentGalleryItem().isVideo() ? R.string.photoend_alert_videodelete
                : R.string.photoend_alert_delete;
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(view.owner);
        builder.setMessage(messageRes);
        builder.setNegativeButton(R.string.common_cancel, new DeleteCancelListener(view));
        AlertDialogHelper.showWithPositiveButton(builder, R.string.common_delete, new DeleteConfirmListener(view), false);
    }
}
