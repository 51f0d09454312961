/*
 * Callback that GalleryEditController.captureEditedBitmap passes to the renderer's save call; when
 * the edited bitmaps arrive, the full-size one goes to the recipe layout's saveRecipe.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

import unnamed.PixelConsumer;

class BitmapSaveListener implements PixelConsumer {
    final GalleryEditController editController;

    BitmapSaveListener(GalleryEditController editController) {
        this.editController = editController;
    }

    @Override
    public void consumeBitmaps(Bitmap realBitmap, Bitmap realThumb) {
        // The thumbnail argument is not used; only the full-size bitmap reaches the recipe layout.
        editController.recipeLayout.saveRecipe(realBitmap);
    }

    @Override
    public void consumeBuffer(ByteBuffer buffer, int width, int height) {
    }
}
