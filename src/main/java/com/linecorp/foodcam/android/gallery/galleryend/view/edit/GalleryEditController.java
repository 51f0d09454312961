/*
 * Controls the edit panel under rootView. Three child layouts (filter, tool effects and recipes)
 * are built in effectContainer, and three bottom buttons switch the model's EditType and ask the
 * viewer controller to refresh. Listener classes in this package hold a back-reference and read
 * and write its package-private fields: the layouts, model, controller, state listener, lazily
 * created recipe model manager and favoriteChanged flag. setController must run before any button
 * handler or event reaches code that uses controller, since it starts as null.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.filter.db.FilterFavoriteDB;
import com.linecorp.foodcam.android.filter.db.FilterFavoriteDBManager;
import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel;
import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel.EditType;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryEffectUIModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.recipe.GalleryRecipeModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.recipe.GalleryRecipeModelManager;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.GalleryEffectLayout;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.GalleryFilterEffectLayout;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.GalleryRecipeLayout;
import com.linecorp.foodcam.android.utils.Throttle;
import com.linecorp.kuru.impl.OutfocusParams;

import unnamed.AnimationState;
import unnamed.EditLogger;
import unnamed.EmptyGalleryListener;
import unnamed.GalleryViewerController;
import unnamed.RecipeImageUtils;
import unnamed.ViewAnimationHelper;

public class GalleryEditController {

    private final Activity owner;
    /**
     * Package-private so the listener classes can reach them; rebuildLayouts replaces all three
     * instances.
     */
    GalleryRecipeLayout recipeLayout;
    GalleryEffectLayout effectLayout;
    GalleryFilterEffectLayout filterEffectLayout;
    final View rootView;

    private View filterGradationView;
    private View filterButton;
    private View toolButton;
    private View recipeButton;

    EditStateListener listener;
    /**
     * Created on demand by getRecipeModelManager; HideAnimationListener sets it to null so that a
     * fresh manager replaces it.
     */
    GalleryRecipeModelManager galleryRecipeModelManager;

    /**
     * Null until setController; the button handlers, updateLayoutsForEditType and onBackPressed
     * dereference it.
     */
    GalleryViewerController controller;

    /**
     * Written by FavoriteChangeListener and consumed once by onResume.
     */
    boolean favoriteChanged = false;

    private ViewGroup effectContainer;
    final GalleryViewModel model;

    public GalleryEditController(Activity owner, View v, GalleryViewModel model, EditStateListener listener) {
        this.owner = owner;

        this.model = model;
        this.rootView = v;
        this.listener = listener;

        filterGradationView = rootView.findViewById(R.id.filter_gradation);

        effectContainer = (ViewGroup) rootView.findViewById(R.id.photoend_edit_top_effect_layout);
        filterButton = rootView.findViewById(R.id.photoend_edit_bottom_menu_btn_filter);
        // Taps are ignored while an animation runs. The mode switch is posted through Throttle,
        // while the gradation view changes at once: shown for filters, hidden for the other two
        // buttons.
        filterButton.setOnClickListener(clicked -> {
            if (AnimationState.isAnimating()) {
                return;
            }
            Throttle.post(() -> {
                EditLogger.log("Edit", "bottom", "filterBtn");
                // Refresh runs only when the type actually changes, so tapping the active button
                // again does nothing beyond the gradation update.
                if (this.model.getEditType() != EditType.FILTER_MODE) {
                    this.model.setEditType(EditType.FILTER_MODE);
                    controller.refresh();
                }
            });
            filterGradationView.setVisibility(View.VISIBLE);
        });
        toolButton = rootView.findViewById(R.id.photoend_edit_bottom_menu_btn_tool);
        toolButton.setOnClickListener(clicked -> {
            if (AnimationState.isAnimating()) {
                return;
            }
            Throttle.post(() -> {
                EditLogger.log("Edit", "bottom", "adjustmentBtn");
                if (this.model.getEditType() != EditType.TOOL_MODE) {
                    this.model.setEditType(EditType.TOOL_MODE);
                    controller.refresh();
                }
            });
            filterGradationView.setVisibility(View.GONE);
        });
        recipeButton = rootView.findViewById(R.id.photoend_edit_bottom_menu_btn_recipe);
        recipeButton.setOnClickListener(clicked -> {
            if (AnimationState.isAnimating()) {
                return;
            }
            Throttle.post(() -> {
                EditLogger.log("Edit", "bottom", "myBtn");
                if (this.model.getEditType() != EditType.RECIPE_MODE) {
                    this.model.setEditType(EditType.RECIPE_MODE);
                    controller.refresh();
                }
            });
            filterGradationView.setVisibility(View.GONE);
        });
        // The listener fields passed inside rebuildLayouts are field initializers, which run
        // before this constructor body, so they are non-null even though they are declared further
        // down.
        rebuildLayouts();

        FilterFavoriteDBManager.INSTRANCE.getFilterFavoriteDB().setListener(favoriteChangeListener);

        // The model and this controller share one manager instance from here on.
        model.setGalleryRecipeModelManager(getRecipeModelManager());
    }

    private FilterFavoriteDB.Listener favoriteChangeListener = new FavoriteChangeListener(this);

    /**
     * Each child layout is removed if present, recreated, configured and added back. Calling it
     * again after the recipe model manager changes rebinds the effect layout to the new current
     * recipe's effect model manager and the recipe layout to the new manager.
     */
    final void rebuildLayouts() {
        if (filterEffectLayout != null) {
            effectContainer.removeView(filterEffectLayout);
        }
        filterEffectLayout = new GalleryFilterEffectLayout(effectContainer.getContext());
        filterEffectLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        filterEffectLayout.setUp(model, filterEffectListener, owner);
        effectContainer.addView(filterEffectLayout);

        if (effectLayout != null) {
            effectContainer.removeView(effectLayout);
        }
        effectLayout = new GalleryEffectLayout(effectContainer.getContext());
        effectLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        effectLayout.setup(effectLayoutListener);
        effectLayout.setGalleryEffectModelManager(getRecipeModelManager().getCurrentGalleryRecipeModel().galleryEffectModelManager);
        effectContainer.addView(effectLayout);

        if (recipeLayout != null) {
            effectContainer.removeView(recipeLayout);
        }
        recipeLayout = new GalleryRecipeLayout(effectContainer.getContext());
        recipeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recipeLayout.init(recipeLayoutListener, getRecipeModelManager(), owner);
        effectContainer.addView(recipeLayout);

    }

    private EmptyGalleryListener editModeListener = new EditModeListener(this);

    /**
     * Every child layout is hidden and every button dimmed to 0.3. Then the current type's button
     * goes to full alpha and its layout fades in over 300 ms, and the filter power control shows
     * only in filter mode. An unmatched type leaves everything hidden. The current recipe is
     * reported to the listener in every case.
     */
    final void updateLayoutsForEditType() {
        filterEffectLayout.setVisibility(View.GONE);
        effectLayout.setVisibility(View.GONE);
        recipeLayout.setVisibility(View.GONE);

        final EditType type = model.getEditType();
        filterButton.setAlpha(0.3f);
        toolButton.setAlpha(0.3f);
        recipeButton.setAlpha(0.3f);
        switch (type) {
            case FILTER_MODE:
                filterButton.setAlpha(1);
                ViewAnimationHelper.setVisibilityWithFade(filterEffectLayout, View.VISIBLE, true, 300);
                model.setFilterPowerVisiblity(true);
                controller.refreshFilterPower();
                effectLayout.setVisibility(View.GONE);
                recipeLayout.setVisibility(View.GONE);
                break;
            case TOOL_MODE:
                toolButton.setAlpha(1);
                ViewAnimationHelper.setVisibilityWithFade(effectLayout, View.VISIBLE, true, 300);
                model.setFilterPowerVisiblity(false);
                controller.refreshFilterPower();
                filterEffectLayout.setVisibility(View.GONE);
                recipeLayout.setVisibility(View.GONE);
                break;
            case RECIPE_MODE:
                recipeButton.setAlpha(1);
                recipeLayout.setVisibility(View.VISIBLE);
                ViewAnimationHelper.setVisibilityWithFade(recipeLayout, View.VISIBLE, true, 300);
                model.setFilterPowerVisiblity(false);
                controller.refreshFilterPower();
                filterEffectLayout.setVisibility(View.GONE);
                effectLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        listener.onRecipeSelected(getRecipeModelManager().getCurrentGalleryRecipeModel());
    }

    private GalleryRecipeLayout.RecipeListener recipeLayoutListener = new RecipeLayoutListener(this);

    private GalleryFilterEffectLayout.GalleryFilterListener filterEffectListener = new FilterEffectListener(this);

    private GalleryEffectLayout.GalleryEffectListener effectLayoutListener = new EffectLayoutListener(this);

    public interface EditStateListener {

        public void onRecipeHidden(GalleryRecipeModel m);

        public void onRecipeShown(GalleryRecipeModel m);

        public void onRecipeUpdated(GalleryRecipeModel currentRecipetModel);

        public void onRecipeSelected(GalleryRecipeModel m);

        public void onEffectChanged(GalleryRecipeModel m, boolean forceApply, GalleryEffectUIModel e);

    }

    /**
     * Copies the saved recipe into the editing recipe through the recipe layout; the listeners
     * call it after changing the current recipe.
     */
    final void applySavedRecipe() {
        recipeLayout.savedRecipeToEditingRecipe();
    }

    /**
     * The original bitmap is cropped and scaled, then rendered through the controller. The result
     * comes back in BitmapSaveListener, which passes it to the recipe layout's saveRecipe.
     * RecipeLayoutListener.onAddRecipe triggers this.
     */
    public void captureEditedBitmap() {
        Bitmap org = RecipeImageUtils.cropAndScale(model.getOriginalBitmap());

        controller.saveBitmap(org, new BitmapSaveListener(this));
    }

    public GalleryRecipeModelManager getRecipeModelManager() {
        // Lazy creation means the first caller, here the constructor through rebuildLayouts, fixes
        // the instance until it is set to null again.
        if (galleryRecipeModelManager == null) {
            galleryRecipeModelManager = new GalleryRecipeModelManager();
        }
        return galleryRecipeModelManager;
    }

    /**
     * Back is offered to the effect layout first; in edit mode the renderer handles it. Returning
     * false lets the caller handle back itself.
     */
    public boolean onBackPressed() {
        if (effectLayout.onBackPressed()) {
            return true;
        }
        if (model.isEditMode()) {
            controller.getRenderer().handleBack();
            return true;
        }
        return false;
    }

    public void onResume() {
        // The flag is cleared before refreshing, so several database updates while paused cause a
        // single refresh.
        if (favoriteChanged) {
            favoriteChanged = false;
            filterEffectLayout.refreshFilterList();
        }
    }


    public void onPause() {

    }

    public void setHeight(int height) {
        // getLayoutParams returns null for a view that has none yet, so rootView must already have
        // layout parameters.
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        params.height = height;
        rootView.requestLayout();
    }


    public void setController(GalleryViewerController filterListController) {
        controller = filterListController;
        // Registering editModeListener is what routes load, detach, edit type and filter events to
        // EditModeListener.
        filterListController.addListener(editModeListener);
    }

    public void applyOutfocusParams(OutfocusParams outfocusParams) {
        // The field is used directly. The constructor creates the manager, and
        // HideAnimationListener recreates it right after clearing it, so it is set here.
        galleryRecipeModelManager.putOutfocusParams(outfocusParams);
    }

}
