/*
 * Wraps the edit-screen preview: it inflates photoend_center_edit_layout and, after bind(), routes
 * each editing request to the preview returned by EditPreviewContainer.getActivePreview(). The
 * routed requests cover recipe, filter, filter power, effect, edit type, render start and
 * lifecycle. bind() must run before any other call, because it creates the container and finds the
 * filter-name banner views. The GalleryViewModel given to bind() supplies the edit type, the
 * edit-mode flag, the selected filter and the swipe direction used for the banner animation.
 * Whatever controller setGalleryViewerController() last stored is handed to the preview whenever
 * it is attached.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;
import com.linecorp.foodcam.android.filter.model.FoodFilterModelManager;
import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel;
import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel.EditType;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryEffectType;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryEffectUIModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.recipe.GalleryRecipeModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.renderview.ImageEditRenderView;
import com.linecorp.kuru.impl.OutfocusParams;

import unnamed.GalleryViewerController;
import unnamed.InsetUtils;

public class GalleryEditPreviewLayout extends FrameLayout {

    private Activity owner;
    private GalleryViewModel model;

    private GalleryViewerController viewerController;

    private View rootLayout;

    private View filterNameItemView;
    private TextView filterNameTextView;
    private TextView filterExplainTextView;
    private EditPreviewContainer layoutManager;

    public GalleryEditPreviewLayout(Context context) {
        super(context);
        // The layout is inflated without a parent and then added as the only child of this
        // FrameLayout.
        addView(inflate(getContext(), R.layout.photoend_center_edit_layout, null));
    }

    public GalleryEditPreviewLayout(Context context, final AttributeSet attrs) {
        super(context, attrs);
        addView(inflate(getContext(), R.layout.photoend_center_edit_layout, null));
    }

    /**
     * Clears the outer root layout's touch listener and re-attaches the active preview, whose
     * attachToActivity installs the preview's own touch handler.
     */
    private void resetEditMode() {

        rootLayout.setOnTouchListener(null);
        layoutManager.getActivePreview().attachToActivity(owner, model, viewerController);
    }

    /**
     * Stores the model, owner activity and outer root layout, creates the EditPreviewContainer for
     * this view, and looks up the filter-name banner views in the inflated layout.
     */
    public void bind(GalleryViewModel model, FragmentActivity owner, View rootLayout) {
        this.model = model;

        this.owner = owner;
        this.rootLayout = rootLayout;
        this.layoutManager = new EditPreviewContainer(owner, this);

        this.filterNameItemView = findViewById(R.id.photoend_filter_name_item_view);
        this.filterNameTextView = (TextView) findViewById(R.id.photoend_filter_name_text_view);
        this.filterExplainTextView = (TextView) findViewById(R.id.photoend_filter_name_explain_text_view);

        ViewGroup mainLayout = (ViewGroup) findViewById(R.id.main_layout);
    }

    /**
     * Re-applies the model's edit type first, so the preview already has its edit type and touch
     * handler before the recipe's effects (and, for isA, its filter) are applied.
     */
    public void applyRecipe(GalleryRecipeModel recipe, boolean isA) {
        refreshEditType();
        layoutManager.getActivePreview().applyRecipe(recipe, isA);
    }

    public EditPreviewContainer getGalleryEditLayoutManager() {
        return layoutManager;
    }

    public OutfocusParams getOutfocusParam() {
        return layoutManager.getActivePreview().getOutfocusParams();
    }

    /**
     * Example: a root layout 2000 px tall with a 200 px top area and a 300 px bottom area gives a
     * preview height of 1500 px.
     */
    public int getPreviewHeight() {
        return this.rootLayout.getHeight() - InsetUtils.getTopAreaHeight() - InsetUtils.getBottomAreaHeight();
    }

    /**
     * Uses the filter of the model's current selection; the preview takes the power from that
     * filter model.
     */
    public void applyFilterPower() {
        layoutManager.getActivePreview().setFilterPower(this.model.getSelctedFoodFilterModel().foodFilterModel);
    }

    public void refreshEditType() {
        setEditMode(model.getEditType());
    }

    /**
     * Unlike refreshEditType, does nothing when the model is not in edit mode.
     */
    public void refreshIfEditMode() {
        EditType type = model.getEditType();
        if (model.isEditMode()) {
            setEditMode(type);
        }
    }

    /**
     * Each lifecycle call here is forwarded only when the container has an active preview.
     */
    public void onDestroy() {
        if (layoutManager.getActivePreview() != null) {
            layoutManager.getActivePreview().onDestroy();
        }
    }

    public void onPause() {
        if (layoutManager.getActivePreview() != null) {
            layoutManager.getActivePreview().onPause();
        }
    }

    public void onResume() {
        if (layoutManager.getActivePreview() != null) {
            layoutManager.getActivePreview().onResume();
        }
    }

    public void setGalleryViewerController(GalleryViewerController viewerController) {
        this.viewerController = viewerController;
    }

    /**
     * When deselected, the root touch listener is cleared and the preview re-attached before its
     * effect type is set to null. When selected, the preview gets the GalleryEffectType mapped
     * from the UI model's type.
     */
    public void applyEffect(boolean isSelected, GalleryEffectUIModel cameraEffectUIModel) {
        if (!isSelected) {
            resetEditMode();
        }

        if (isSelected) {
            layoutManager.getActivePreview().setEffectType(GalleryEffectType.from(cameraEffectUIModel.galleryEffectUIType));
        } else {
            layoutManager.getActivePreview().setEffectType(null);
        }
    }

    /**
     * Only FILTER_MODE changes the filter; any other edit type just asks the preview to render
     * again.
     */
    public void applyFilter(EditType editType, boolean isSelected) {
        if (editType == EditType.FILTER_MODE) {
            FoodFilterListModel foodFilterModelItem = model.getSelctedFoodFilterModel();

            // isSelected controls only the name banner and its animation; the filter and its power
            // are applied to the preview either way.
            if (isSelected) {
                FoodFilterListModel selctedFoodFilterModel = model.getSelctedFoodFilterModel();
                // The no-filter entry shows its display name with an empty explanation. Any other
                // filter shows its icon name as the title and its display name as the explanation.
                if (selctedFoodFilterModel.foodFilterModel.id == FoodFilterModelManager.INSTANCE.getNoFilter().id) {
                    this.filterNameTextView.setText(selctedFoodFilterModel.foodFilterModel.getDisplayName());
                    this.filterExplainTextView.setText("");
                } else {
                    this.filterNameTextView.setText(selctedFoodFilterModel.foodFilterModel.getIconName());
                    this.filterExplainTextView.setText(selctedFoodFilterModel.foodFilterModel.getDisplayName());
                }

                // The banner slides with swipe_left_filter when the model records a swipe to the
                // left, otherwise with swipe_right_filter.
                int animId = this.model.swipeToLeft ? R.anim.swipe_left_filter : R.anim.swipe_right_filter;
                this.filterNameItemView.startAnimation(AnimationUtils.loadAnimation(this.owner, animId));
            }

            layoutManager.getActivePreview().setFilter(owner, foodFilterModelItem.foodFilterModel);
            layoutManager.getActivePreview().setFilterPower(foodFilterModelItem.foodFilterModel);
        } else {
            layoutManager.getActivePreview().requestRender();
        }
    }

    /**
     * Sets the type on the preview before resetEditMode, so the preview already holds the new type
     * when its touch handler is attached.
     */
    public void setEditMode(EditType editMode) {
        layoutManager.getActivePreview().setEditType(editMode);
        resetEditMode();
        layoutManager.getActivePreview().attachToActivity(owner, model, viewerController);
    }

    /**
     * Sizes the container's controls to getPreviewHeight() and starts the active preview's
     * renderer with that same height. The callback goes to the preview's initRenderer, which
     * decides when it fires.
     */
    public void startRender(GalleryViewModel model, ImageEditRenderView.ImageLoadCallback imageRenderListener) {
        layoutManager.setCtrlsHeight(getPreviewHeight());
        layoutManager.getActivePreview().initRenderer(getPreviewHeight(), model, imageRenderListener);
    }

    /** Starts the preview render of the model's original bitmap; onLoaded runs once it is drawn. */
    public void loadPreview(GalleryViewModel model, Runnable onLoaded) {
        // Without an active preview nothing is rendered and onLoaded never runs.
        if (layoutManager.getActivePreview() == null) {
            return;
        }
        // The lambda serves as the ImageLoadCallback; a null onLoaded is accepted and simply
        // skipped.
        startRender(model, () -> {
            if (onLoaded != null) {
                onLoaded.run();
            }
        });
    }

    /** The edit panel shown changed: the preview's touch handling follows it. */
    public void applyEditType(EditType type) {
        // Applies only when a preview exists and the model is in edit mode; otherwise the call is
        // dropped.
        if (layoutManager.getActivePreview() != null && model.isEditMode()) {
            setEditMode(type);
        }
    }

    /** Filter chosen in filter mode (selected: show the filter's name banner). */
    public void setEditType(EditType type, boolean selected) {
        // Forwards to applyFilter, so FILTER_MODE updates the banner and filter, while any other
        // type only requests a render.
        if (layoutManager.getActivePreview() != null) {
            applyFilter(type, selected);
        }
    }

    /** Editing stopped: the preview no longer takes touches. */
    public void stopEdit() {
        // Clears the root touch listener as resetEditMode does, but hides this layout instead of
        // re-attaching the preview.
        rootLayout.setOnTouchListener(null);
        setVisibility(GONE);
    }

    /** Edit mode switched: outside edit mode the preview is hidden. */
    public void onItemsLoaded() {
        // In edit mode the current visibility is left unchanged.
        if (!model.isEditMode()) {
            setVisibility(GONE);
        }
    }
}
