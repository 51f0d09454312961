/*
 * Pixel consumer for a recipe edit. When bitmaps arrive, it starts an async SaveEditedResultTask
 * with the original bitmap; the edited bitmap is not passed on, and raw buffers are ignored.
 */
package unnamed;

import android.graphics.Bitmap;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.recipe.GalleryRecipeModel;
import com.linecorp.foodcam.android.utils.concurrent.SafeAsyncTaskEx;

import java.nio.ByteBuffer;

class RecipeBitmapCallback implements PixelConsumer {
  final GalleryEditPresenter presenter;
  final GalleryRecipeModel recipeModel;

  RecipeBitmapCallback(GalleryEditPresenter presenter, GalleryRecipeModel recipeModel) {
    this.presenter = presenter;
    this.recipeModel = recipeModel;
  }

  @Override
  public void consumeBitmaps(Bitmap original, Bitmap edited) {
    // The task receives this callback, through which it can reach the presenter and the recipe
    // model.
    new SafeAsyncTaskEx(new SaveEditedResultTask(this, original)).execute();
  }

  @Override
  public void consumeBuffer(ByteBuffer buffer, int width, int height) {
  }
}
