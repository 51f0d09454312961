/*
 * Drives the top bar over the photo viewer: back, close, save and cancel buttons, the
 * current/total counter, and whether save is enabled. The constructor wires the buttons and
 * subscribes FullModeAnimationListener to the model's fullMode stream. bindController must run
 * before any button that uses the controller is tapped. It also registers EditPanelCallbacks, so
 * controller events can switch the gallery and edit sub-views. Package-visible fields are shared
 * with EditPanelCallbacks, FullModeAnimationListener and SaveClickAction.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryEffectUIModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.recipe.GalleryRecipeModel;
import com.linecorp.foodcam.android.utils.Throttle;

import java.util.ArrayList;

import unnamed.EditLogger;
import unnamed.EmptyGalleryListener;
import unnamed.GalleryViewerController;
import unnamed.MediaItem;

public class PhotoEndTopBar {
    GalleryViewerController controller;
    /**
     * Created when fields are initialised, before the constructor body finds the views, so its
     * handlers must not run until construction finishes.
     */
    EmptyGalleryListener editCallbacks = new EditPanelCallbacks(this);
    View editView;
    View galleryView;
    /**
     * Latest recipe from onRecipeChanged; it stays null until the first change and is passed to
     * save as it is.
     */
    GalleryRecipeModel currentGalleryRecipeModel;
    final GalleryViewModel model;
    private final Activity owner;
    private View backButton;
    private View closeButton;
    private TextView saveButton;
    private TextView countText;
    private TextView cancel;
    final View panel;

    public PhotoEndTopBar(Activity owner, View panel, GalleryViewModel model) {
        this.owner = owner;
        this.model = model;
        this.panel = panel;
        this.galleryView = panel.findViewById(R.id.gallery_view);
        this.editView = panel.findViewById(R.id.gallery_edit_view);
        this.backButton = panel.findViewById(R.id.photoend_top_btn_back);
        this.closeButton = panel.findViewById(R.id.photoend_top_btn_close);
        this.saveButton = (TextView) panel.findViewById(R.id.save);
        this.cancel = (TextView) panel.findViewById(R.id.cancel);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditLogger.d("Photo", "top", "backBtn");
                PhotoEndTopBar.this.controller.goBack();
            }
        });
        // When launched from a send action, the back and close buttons are both hidden.
        if (model.runFromSendAction) {
            this.backButton.setVisibility(View.GONE);
        }
        this.closeButton.setVisibility(model.runFromSendAction ? View.GONE : View.VISIBLE);
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches finish the activity; the log entry is written only outside the
                // send-action case.
                if (model.runFromSendAction) {
                    PhotoEndTopBar.this.owner.finish();
                    return;
                }
                EditLogger.d("Photo", "top", "closeBtn");
                PhotoEndTopBar.this.owner.finish();
            }
        });
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save work lives in SaveClickAction and is posted through Throttle.of(500)
                // instead of running directly.
                Throttle.of(500).post(new SaveClickAction(PhotoEndTopBar.this));
            }
        });
        this.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditLogger.d("Edit", "top", "cancelBtn");
                // In edit mode this cancels the edit; otherwise it leaves share mode and closes
                // the share UI.
                if (PhotoEndTopBar.this.model.isEditMode()) {
                    PhotoEndTopBar.this.controller.getEditController().cancel();
                } else {
                    PhotoEndTopBar.this.model.setShareMode(false);
                    PhotoEndTopBar.this.controller.closeShare();
                }
            }
        });
        this.countText = (TextView) panel.findViewById(R.id.photoend_top_text_count);
        this.editView.setVisibility(View.GONE);
        this.galleryView.setVisibility(View.VISIBLE);
        // Initial state: the gallery sub-view is shown, and the count and save button are
        // refreshed before any controller is bound.
        updateCountText();
        updateSaveButton();
        model.fullMode.observe().subscribe(new FullModeAnimationListener(this, model));
    }

    final void updateSaveButton() {
        if (this.model.isModified()) {
            // When modified, the text is drawn at full alpha 255 and enabled; otherwise it uses
            // alpha 76 of 255 and is disabled.
            this.saveButton.setTextColor(this.saveButton.getTextColors().withAlpha(255));
            this.saveButton.setEnabled(true);
            return;
        }
        this.saveButton.setTextColor(this.saveButton.getTextColors().withAlpha(76));
        this.saveButton.setEnabled(false);
    }

    public void updateCountText() {
        ArrayList<MediaItem> galleryList = this.model.getGalleryItemModel().getItems();
        // The position is zero-based, so position 2 in a list of 5 shows "3/5". A null or empty
        // list shows "0/0" whatever the position.
        int countOffset = this.model.getCurrentGalleryItemPosition() + 1;
        if (galleryList == null || galleryList.size() <= 0) {
            this.countText.setText("0/0");
            return;
        }
        this.countText.setText(String.format("%d/%d", new Object[]{Integer.valueOf(countOffset), Integer.valueOf(galleryList.size())}));
    }

    public void onEffectChanged(boolean isOriginalEffect, GalleryEffectUIModel effect) {
        // The original effect hides the edit sub-view without refreshing save; any other effect
        // shows it and refreshes the save button.
        if (isOriginalEffect) {
            this.editView.setVisibility(View.GONE);
            return;
        }
        this.editView.setVisibility(View.VISIBLE);
        updateSaveButton();
    }

    public void bindController(GalleryViewerController controller) {
        this.controller = controller;
        // Registers the edit callbacks so the controller's gallery events reach this bar.
        controller.setGalleryListener(this.editCallbacks);
    }
}
