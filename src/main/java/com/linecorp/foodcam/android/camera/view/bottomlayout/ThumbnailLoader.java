/*
 * Loads the newest gallery thumbnail as a bitmap for the bottom layout, falling back to the
 * default gallery icon. call fetches the image into the bitmap field, and onComplete reads that
 * field to choose the image, its size and the border.
 */
package com.linecorp.foodcam.android.camera.view.bottomlayout;

import android.graphics.Bitmap;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.utils.concurrent.AsyncCommand;

import unnamed.CacheStrategy;
import unnamed.DensityUtil;
import unnamed.GlideApp;
import unnamed.GlideAppModule;
import unnamed.ImageRequests;
import unnamed.LoadOptions;

class ThumbnailLoader implements AsyncCommand {
    Bitmap bitmap;
    final BaseCameraBottomTypeLayout baseLayout;
    final String imageUrl;
    final ConstraintLayout.LayoutParams thumbnailLayoutParams;

    ThumbnailLoader(BaseCameraBottomTypeLayout _baseLayout, String _imageUrl, ConstraintLayout.LayoutParams _thumbnailLayoutParams) {
        baseLayout = _baseLayout;
        imageUrl = _imageUrl;
        thumbnailLayoutParams = _thumbnailLayoutParams;
    }

    @Override
    public boolean call() throws Exception, Error {
        ImageRequests glideRequests = GlideApp.with(FoodApplication.getContext());
        try {
            // Caching is turned off for this request, the image is requested at thumbnail size in
            // both dimensions, and get() waits for the decoded bitmap.
            bitmap = glideRequests.asBitmap()
                    .load(this.imageUrl)
                    .apply(LoadOptions.withCacheStrategy(CacheStrategy.NONE))
                    .apply(LoadOptions.skipMemoryCache())
                    .submit(GlideAppModule.getThumbnailSize(), GlideAppModule.getThumbnailSize())
                    .get();
            return true;
        } catch (Exception e) {
            // Any exception becomes false and leaves bitmap unset.
            return false;
        }
    }

    @Override
    public void onComplete(boolean isSuccess, Exception exception) {
        // The outcome is judged by bitmap, not by isSuccess. A missing bitmap clears
        // hasGalleryImage and shows the default icon at 40 dp.
        if (bitmap == null) {
            baseLayout.hasGalleryImage = false;
            baseLayout.galleryThumbView.setImageBitmap(null);
            this.thumbnailLayoutParams.width = DensityUtil.dpToPx( 40);
            this.thumbnailLayoutParams.height = DensityUtil.dpToPx(40);
            baseLayout.galleryThumbView.setImageResource(R.drawable.take_gallery);
        } else {
            baseLayout.hasGalleryImage = true;
            // A loaded image is shown at 36 dp, a bit smaller than the 40 dp icon. The layout
            // params passed in are changed in place.
            this.thumbnailLayoutParams.width = DensityUtil.dpToPx(36);
            this.thumbnailLayoutParams.height = DensityUtil.dpToPx(36);
            baseLayout.galleryThumbView.setImageBitmap(bitmap);
            // The border appears only when the thumbnail itself is visible.
            if (baseLayout.galleryThumbView.getVisibility() == View.VISIBLE) {
                baseLayout.galleryBorderView.setVisibility(View.VISIBLE);
            }
        }
    }
}
