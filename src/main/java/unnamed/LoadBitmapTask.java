/*
 * Loads the picked image as a bitmap sized for this device, then reports back to the edit
 * presenter. The call step reads the image's dimensions, picks a target size and blocks until the
 * bitmap loads. onComplete then either hands the bitmap and recipe to the presenter or marks the
 * load as failed.
 */
package unnamed;

import android.graphics.Bitmap;

import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.recipe.GalleryRecipeModel;
import com.linecorp.foodcam.android.utils.concurrent.AsyncCommand;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.io.InputStream;

class LoadBitmapTask implements AsyncCommand {
    final GalleryEditPresenter presenter;
    final MediaItem imageRequest;
    Bitmap originalBitmap;
    final GalleryRecipeModel recipeModel;

    LoadBitmapTask(final GalleryEditPresenter presenter, final MediaItem imageRequest, final GalleryRecipeModel recipeModel) {
        this.presenter = presenter;
        this.imageRequest = imageRequest;
        this.recipeModel = recipeModel;
    }

    @Override
    public boolean call() throws Exception, Error {
        int maxSize = DeviceInfoPrefs.getInstance().getMaxTextureSize();
        int recommendSize = DeviceInfoPrefs.getInstance().getDeviceLevelType().recommendSize;

        // The stream is read only for the dimensions and is closed in finally, even if reading
        // throws.
        InputStream inputStream = presenter.owner.getContentResolver().openInputStream(imageRequest.uri);
        int[] imageSize;
        try {
            imageSize = BitmapUtils.getImageSize(inputStream);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }

        int imageMaxSize = Math.max(imageSize[0], imageSize[1]);
        // The longest side is capped by the recommended and maximum sizes: 4000x3000 with
        // recommend 2048 and max 4096 gives 2048.
        int bitmapSize = Math.min(Math.min(imageMaxSize, recommendSize), maxSize);

        final RequestHandler requestManager = GlideApp.with(FoodApplication.getContext());
        // Skips memory and disk caching and fits the image inside a bitmapSize square; get()
        // blocks this thread until the load ends.
        final Bitmap bitmap = (Bitmap) requestManager.asBitmap()
                .load(imageRequest.filePath)
                .apply(RequestOptions.skipMemoryCacheOf(true)
                        .diskCacheStrategy(CacheStrategy.NONE)
                        .override(bitmapSize, bitmapSize)
                        .downsample(DownsampleStrategy.CENTER_INSIDE))
                .submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();

        // holding Bitmap
        originalBitmap = bitmap;
        return true;
    }

    @Override
    public void onComplete(boolean success, Exception error) {
        // Any error clears the model's original bitmap before the view and presenter are told.
        if (error != null) {
            presenter.model.setOriginalBitmap(null);
            presenter.editView.setLoadFailed(true);
            presenter.handleLoadFailure();
        } else {
            GalleryEditPresenter.access$3200(presenter, originalBitmap, recipeModel);
        }
    }
}
