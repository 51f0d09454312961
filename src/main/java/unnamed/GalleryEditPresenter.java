/*
 * Presenter for the photo editing screen. initView switches the model into edit mode, resets the
 * edit parameters and loads a bitmap in the background. bindRecipe first checks free storage and
 * shows an alert when space is low. Otherwise it marks processing as active and loads the current
 * gallery item in the background with the chosen recipe. access$3200 passes that bitmap to the
 * render layout, whose callback continues with the recipe. handleLoadFailure clears the processing
 * state and reports the failed save.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.EditControlsCallback;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.EditRenderer;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.recipe.GalleryRecipeModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.renderview.ImageEditRenderLayout;
import com.linecorp.foodcam.android.utils.CustomAlertDialog;
import com.linecorp.foodcam.android.utils.concurrent.SafeAsyncTaskEx;

public class GalleryEditPresenter extends RecipeEditPresenter {

    EditRenderer editView;
    ImageEditRenderLayout renderLayout;

    public GalleryEditPresenter(Activity owner, GalleryViewModel model, EditControlsCallback callback, GalleryViewerController controller, EditRenderer edtiview) {
        super(owner, model, callback, controller);
        this.editView = edtiview;
        renderLayout = edtiview.getPhotoEndGLSurfaceRenderer();
    }

    @Override
    public void initView() {
        AnalyticsEvents.FLAVOR.onPageStart(owner, "Edit");

        model.setEditMode(true);
        model.resetEditParam();

        // The size for the bitmap is four thirds of the screen width; for example, 1080 px gives
        // 1440.
        int side = LayoutUtil.getScreenWidth() * 4 / 3;
        new SafeAsyncTaskEx(new BitmapLoader(this, side)).execute();
    }

    /**
     * Does nothing, so no task or view is released here.
     */
    @Override
    public void release() {

    }

    @Override
    public void bindRecipe(GalleryRecipeModel model) {
        // Below 10, by ProgressUtils' measure, an alert is shown and the recipe is not applied;
        // the processing flag is never set in that case.
        if (ProgressUtils.getAvailableStorage() < 10.0F) {
            final CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(owner);
            builder.setMessage(R.string.common_alert_nostorage);
            Strings.showAlert(builder, R.string.common_ok, new NoStorageAlertListener(this), false);
            return;
        }
        // Set before the task starts; handleLoadFailure is where the shown code sets it back to
        // false.
        EditProcessingState.setProcessing(true);
        MediaItem editItem = this.model.getCurrentGalleryItem();
        new SafeAsyncTaskEx(new LoadBitmapTask(this, editItem, model)).execute();
    }

    // Passes the loaded bitmap to the render layout; the callback continues with the recipe
    static void access$3200(GalleryEditPresenter presenter, Bitmap bitmap, GalleryRecipeModel model) {
        presenter.renderLayout.loadBitmapWithOptions(bitmap, true, new RecipeBitmapCallback(presenter, model));
    }

    /** The full-size picture could not be read: the save is abandoned with an alert. */
    void handleLoadFailure() {
        EditProcessingState.setProcessing(false);
        callback.onSaveFailed();
        final CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(owner);
        builder.setMessage(R.string.fail_to_load_photos);
        AlertDialogHelper.showWithPositiveButton(builder, R.string.common_ok, null, true);
    }
}
