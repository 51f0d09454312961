/*
 * Handles photo-end screen events for a GalleryViewFragment. Adding a recipe first passes three
 * checks on the recipe model manager: the current model must not already be saved, it must contain
 * an effect, and saved storage must not be full. It then enters recipe edit mode, pushes the
 * outfocus view's parameters into the recipe controller, requests a capture of the edited bitmap
 * and logs the event. Closing only pushes the outfocus parameters.
 */
package unnamed;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.PhotoEndScreenView;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.recipe.GalleryRecipeModelType;
import com.linecorp.foodcam.android.utils.CustomAlertDialog;
import com.linecorp.kuru.impl.OutfocusParams;

class RecipeEditListener implements PhotoEndScreenView.PhotoEndListener {

    final GalleryViewFragment fragment;

    RecipeEditListener(GalleryViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecipeAdd() {
        if (fragment.recipeController.getRecipeModelManager().getCurrentGalleryRecipeModel().galleryRecipeModelType == GalleryRecipeModelType.SAVED) {
            return;
        }
        if (!fragment.recipeController.getRecipeModelManager().getCurrentGalleryRecipeModel().effectModelexist()) {
            return;
        }

        // When storage is full, the user sees an alert with only an OK button, and the edit type
        // stays as it was.
        if (fragment.recipeController.getRecipeModelManager().isFullSavedRecipeModel()) {
            final CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(fragment.getActivity());
            builder.setMessage(R.string.edit_recipe_full_storage_alert);
            Strings.showDialog(builder, R.string.common_ok, new EmptyClickListener(RecipeEditListener.this), false);

            return;
        }
        fragment.model.setEditType(GalleryViewModel.EditType.RECIPE_MODE);
        final OutfocusParams outfocusParams = fragment.outfocusView.getOutfocusParam();
        // The parameters are pushed before captureEditedBitmap, so the controller holds the view's
        // current outfocus settings when the capture starts.
        fragment.recipeController.applyOutfocusParams(outfocusParams);
        fragment.recipeController.captureEditedBitmap();
        EditLogger.logEvent("Edit", "preview", "addToMyFilter");
    }

    @Override
    public void onClose() {
        final OutfocusParams outfocusParams = fragment.outfocusView.getOutfocusParam();
        // Closing still syncs the outfocus settings into the controller, but it doesn't capture or
        // change the edit mode.
        fragment.recipeController.applyOutfocusParams(outfocusParams);
    }
}
