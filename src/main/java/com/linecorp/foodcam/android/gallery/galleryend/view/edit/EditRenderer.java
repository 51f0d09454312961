/*
 * Rendering contract that both the photo and the video edit previews satisfy, as
 * EditPreviewContainer.getActivePreview shows. It groups attaching to an activity and the viewer
 * controller, loading the image, applying filters, filter power, recipes, edit and effect types,
 * saving a bitmap, and Activity-style lifecycle calls. The two default methods let implementations
 * skip load-failure handling and finish notifications.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.linecorp.foodcam.android.filter.model.FoodFilterModel;
import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryEffectType;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.recipe.GalleryRecipeModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.renderview.ImageEditRenderLayout;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.renderview.ImageEditRenderView;
import com.linecorp.kuru.impl.OutfocusParams;

import unnamed.EffectParams;
import unnamed.GalleryViewerController;
import unnamed.PixelConsumer;

public interface EditRenderer {
    void attachToActivity(Activity activity, GalleryViewModel model, GalleryViewerController controller);

    void requestRender();

    void setFilter(Context context, FoodFilterModel model);

    EffectParams getEffectParams();

    /**
     * previewSize and the model describe what to load; the result is reported through
     * ImageEditRenderView's ImageLoadCallback.
     */
    void initRenderer(int previewSize, GalleryViewModel model, ImageEditRenderView.ImageLoadCallback imageLoadCallback);

    void setFilterPower(FoodFilterModel model);

    void applyRecipe(GalleryRecipeModel m, boolean isRecipeReady);

    void setEditType(GalleryViewModel.EditType editType);

    void setEffectType(GalleryEffectType type);

    /**
     * The listener is the PixelConsumer that receives the output; BitmapSaveListener is one such
     * consumer and uses only consumeBitmaps.
     */
    void saveBitmap(Bitmap bitmap, PixelConsumer listener);

    void release();

    void onResume();

    void onPause();

    void onDestroy();

    ImageEditRenderLayout getPhotoEndGLSurfaceRenderer();

    OutfocusParams getOutfocusParams();

    void setSkipSharpen(boolean flag);

    /** The picture to edit could not be read (nothing is rendered until the next load). */
    default void setLoadFailed(boolean failed) {
    }
}
