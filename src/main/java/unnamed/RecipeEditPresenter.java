/*
 * Base class for photo-edit presenters that share an activity, a gallery view model, an edit
 * callback and a viewer controller. Subclasses supply initView, bindRecipe and release, and may
 * override the empty onPause. finishEditing turns edit mode off, notifies the controller, leaves
 * full mode if it is on and ends the "Edit" page analytics event. scaleBitmap shrinks a bitmap so
 * its longer side fits a limit and can recycle the original.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.EditControlsCallback;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.recipe.GalleryRecipeModel;

public abstract class RecipeEditPresenter {

    protected static final Logger LOG = TraceCategories.PHOTO_END;

    protected Activity owner;
    protected GalleryViewModel model;

    protected GalleryViewerController callback;
    protected EditControlsCallback editListener;

    public RecipeEditPresenter(final Activity owner, final GalleryViewModel model, final EditControlsCallback editListener, final GalleryViewerController controlsListener) {
        this.owner = owner;
        this.model = model;
        this.callback = controlsListener;
        this.editListener = editListener;
    }

    public void finishEditing(){
        // Edit mode is turned off before the controller is told editing finished.
        model.setEditMode(false);
        callback.onEditFinished();
        // Sends false only when full mode is on, so no redundant update is emitted.
        if(model.fullMode.getValue()) {
            model.fullMode.onNext(false);
        }
        AnalyticsEvents.FLAVOR.onPageEnd(owner, "Edit");
    }

    public abstract void initView();
    public abstract void bindRecipe(final GalleryRecipeModel recipeModel);
    public abstract void release();
    public void onPause(){}

    protected Bitmap scaleBitmap(Bitmap picture, int maxSize, boolean recycle) {
        int longSize = Math.max(picture.getWidth(), picture.getHeight());
        if(DebugFlag.isDebug()) LOG.debug(String.format("scaleBitmap loadBitmap longSize:%d, targetSize:%d", longSize, maxSize));
        if(longSize > maxSize){
            // The longer side sets the scale: 4000×3000 with maxSize 2000 gives scale 0.5.
            float scale = ((float)maxSize) / longSize;
            if(DebugFlag.isDebug()) LOG.debug("scaleBitmap loadBitmap with glide. scale:" + scale );
            try {
                Bitmap resizedBitmap = BitmapScaler.scale(picture, scale);
                Bitmap source = picture;
                picture = resizedBitmap;
                // The original is recycled only if a new bitmap came back and the caller allowed
                // it; callers passing true must not use the original afterwards.
                if(source != resizedBitmap && recycle) {
                    source.recycle();
                }
            } catch (Exception e) {
                // On failure the original bitmap is returned unscaled.
                e.printStackTrace();
            }
        }
        return picture;
    }
}
