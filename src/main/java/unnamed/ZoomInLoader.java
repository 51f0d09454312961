/*
 * Background command that loads the gallery's current item as a thumbnail-sized bitmap, then shows
 * it in the zoom image view and animates it from the thumbnail's rectangle to the full view. call
 * blocks on the Glide request and stores the bitmap in a field, and onComplete reads that field,
 * so onComplete relies on call having run first. When no bitmap was loaded, the zoom animation is
 * skipped.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.widget.ImageView;

import com.linecorp.foodcam.android.infra.model.Size;
import com.linecorp.foodcam.android.utils.concurrent.AsyncCommand;

class ZoomInLoader implements AsyncCommand {

    final Activity activity;
    final GalleryViewFragment fragment;

    Bitmap bitmap;
    Size thumbSize;

    ZoomInLoader(final GalleryViewFragment fragment, final Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public boolean call() throws Exception, Error {
        final MediaItem item = fragment.model.getCurrentGalleryItem();
        // loads the current item at thumbnail size without caching
        bitmap = (Bitmap) fragment.glide
            .asBitmap()
            .load(item.uri).apply(LoadOptions.withCacheStrategy(CacheStrategy.NONE))
            .submit(GlideAppModule.getThumbnailSize(),GlideAppModule.getThumbnailSize())
            .get();

        return false;
    }

    @Override
    public void onComplete(boolean isSuccess, Exception e) {
        // Nothing is shown once the activity is finishing.
        if (ActivityChecks.isFinishing(activity)) return;

        if (e != null) {
            GalleryViewFragment.LOG.error("startZoomAnimation :image loading failed with Glider", e);
        }

        // This also covers a failed load, since the exception above leaves bitmap null.
        if (bitmap == null) {
            GalleryViewFragment.LOG.error("GalleryViewFragment.startZoomAnimation: bitmap is null.");
            fragment.skipZoomAnimation();
            return;
        }

        // show bitmap
        thumbSize = fragment.zoomAnimator.getFitSize(activity, bitmap.getWidth(), bitmap.getHeight());
        fragment.zoomImageView.setImageBitmap(bitmap);
        fragment.zoomImageView.invalidate();

        int screenHeight = LayoutUtil.getScreenHeight();
        int screenWidth = LayoutUtil.getScreenWidth();
        // The fragment's own height is used once it has been laid out; the width always comes from
        // the screen.
        if (fragment.getView() != null && fragment.getView().getHeight() > 0) {
            screenHeight = fragment.getView().getHeight();
        }

        fragment.zoomAnimator.thumbRect = fragment.model.getGalleryThumbRect();
        // The animation starts center-cropped inside the gallery thumbnail rectangle and ends
        // fit-centered in the whole screen-width area.
        final Rect rect = new Rect(new Rect(0, 0, screenWidth, screenHeight));
        fragment.zoomAnimator.setStartRect(bitmap, fragment.model.getGalleryThumbRect(), ImageView.ScaleType.CENTER_CROP);
        fragment.zoomAnimator.setEndRect(bitmap, rect, ImageView.ScaleType.FIT_CENTER);

        // create and start animation
        final AnimatorSet animatorSet = fragment.zoomAnimator.createAnimator(activity, fragment.zoomImageView, thumbSize, 0, 200, true);
        // The listener is given this loader.
        animatorSet.addListener(new ZoomAnimationListener(this));
        animatorSet.start();
    }
}
