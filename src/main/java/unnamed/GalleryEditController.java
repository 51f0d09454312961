/*
 * Runs gallery edit mode for the current item. It builds a photo or video editor over the active
 * preview, forwards filter, recipe and bitmap actions to that editor or to the viewer controller,
 * and tears the editor down on exit. setGalleryView and setEditView must be called before
 * openEditor, because it reads the gallery view and passes the edit view to the new editor.
 * Exiting with unsaved changes asks for confirmation through a dialog; otherwise the editor is
 * closed and the viewer leaves edit mode.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;
import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.PhotoEndScreenView;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.EditControlsCallback;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.EditRenderer;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.recipe.GalleryRecipeModel;
import com.linecorp.foodcam.android.utils.CustomAlertDialog;

public class GalleryEditController {

    static {
        // Reading the category loads the trace categories together with this class.
        Logger log = TraceCategories.EDIT_GALLERY_END;
    }

    private GalleryViewModel model;
    private Activity owner;
    GalleryViewerController listener;

    /**
     * The editor built by the latest openEditor call. It is null until then, and the null checks
     * below make earlier calls do nothing.
     */
    private RecipeEditPresenter currentEditor;
    private EditControlsCallback editView;
    private PhotoEndScreenView galleryView;
    /**
     * Created on the first openEditor call and kept across later ones.
     */
    private EditSession editSession;

    public GalleryEditController(Activity activity, GalleryViewModel model, GalleryViewerController listener) {
        this.owner = activity;
        this.model = model;
        this.listener = listener;
    }

    public void openEditor() {
        galleryView.getEditLayoutManager().bindModel(model);

        if (editSession == null) {
            editSession = new EditSession();
        }

        EditRenderer renderer = galleryView.getEditLayoutManager().getActivePreview();
        // Video items get a VideoEditController and all other items a GalleryEditPresenter; both
        // receive the same owner, model, edit view, listener and renderer.
        this.currentEditor = model.getCurrentGalleryItem().isVideo() ? new VideoEditController(owner, model, editView, listener, renderer) : new GalleryEditPresenter(owner, model, editView, listener, renderer);
        this.currentEditor.initView();
    }

    public void selectFilter(FoodFilterListModel foodFilterListModel, boolean z) {
        // The model is updated before the listener is notified, so its callbacks see the new
        // selection. The filter's new mark is then cleared and saved.
        model.setSelectedFoodFilterModel(foodFilterListModel);
        listener.onBeforeFilterChange();
        listener.onFilterSelected(foodFilterListModel);
        FoodPreferences.getInstance().removeNewMark(foodFilterListModel);
        // Passes the inverse of z, so the swipe methods, which pass false, send true.
        listener.changeEditType(GalleryViewModel.EditType.FILTER_MODE, !z);
        model.setFilterPowerVisiblity(true);
    }

    public void applyRecipe(GalleryRecipeModel recipeModel) {
        if (currentEditor != null) {
            currentEditor.bindRecipe(recipeModel);
        }
    }

    public void onPause() {
        if (currentEditor != null) {
            currentEditor.onPause();
        }
    }

    public void swipeToNextFilter() {
        // Swipes change filters only in FILTER_MODE and are ignored in any other edit type.
        if (model.getEditType() != GalleryViewModel.EditType.FILTER_MODE) {
            return;
        }
        FoodFilterListModel next = model.foodFilterListManager.getNext(model.getSelctedFoodFilterModel());
        // swipeToLeft records the direction on the model before selectFilter runs: true for the
        // next filter, false for the previous one.
        model.swipeToLeft = true;
        selectFilter(next, false);
        // Logged after the selection, so the icon name is that of the newly selected filter.
        EditLogger.logEvent("Edit", "filterlist", "selectSwipe", model.getSelctedFoodFilterModel().foodFilterModel.getIconName());
    }

    public void swipeToPrevFilter() {
        if (model.getEditType() != GalleryViewModel.EditType.FILTER_MODE) {
            return;
        }
        FoodFilterListModel prev = model.foodFilterListManager.getPrev(model.getSelctedFoodFilterModel());
        model.swipeToLeft = false;
        selectFilter(prev, false);
        EditLogger.logEvent("Edit", "filterlist", "selectSwipe", model.getSelctedFoodFilterModel().foodFilterModel.getIconName());
    }

    public void onExitRequested() {
        // With unsaved changes, a non-cancelable dialog forces an explicit choice between exiting
        // and staying; both button listeners receive this controller.
        if (model.isModified()) {
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(owner);
            builder.setMessage(R.string.edit_alert_exit);
            builder.setPositiveButton(R.string.common_exit, new ExitConfirmClickListener(this));
            builder.setNegativeButton(R.string.common_cancel, new ExitCancelClickListener(this));
            builder.setCancelable(false);
            builder.show();
            return;
        }
        // Closes the editor through the controller the listener returns, then leaves edit mode.
        listener.getEditController().closeEditor();
        listener.exitEditMode();
    }

    public void closeEditor() {
        // Finishes editing before releasing the editor, then clears the preview. Nothing happens
        // if openEditor was never called.
        if (currentEditor != null) {
            currentEditor.finishEditing();
            currentEditor.release();
            galleryView.getEditLayoutManager().clearPreview();
        }
    }

    public void setGalleryView(PhotoEndScreenView photoEndScreenView) {
        this.galleryView = photoEndScreenView;
    }

    public void setEditView(EditControlsCallback editControlsCallback) {
        this.editView = editControlsCallback;
    }

    public void applyBitmap(Bitmap bitmap, PixelConsumer pixelConsumer) {
        // Any exception raised while saving is caught and dropped, so the caller gets no sign of
        // failure.
        try {
            galleryView.getEditLayoutManager().getActivePreview().saveBitmap(bitmap, pixelConsumer);
        } catch (Exception ignored) {
        }
    }

    public void forwardRecipe(GalleryRecipeModel recipeModel, boolean z) {
        listener.onRecipeSelected(recipeModel, z);
    }
}
