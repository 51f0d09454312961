package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

/**
 * The scale type depends on the outcome: CENTER_CROP for a loaded bitmap, CENTER_INSIDE after a
 * failure.
 */
class ScaleTypeListener implements ImageLoadListener {
    final GalleryAdapter.ItemViewHolder val$holder;

    ScaleTypeListener(GalleryAdapter galleryAdapter, GalleryAdapter.ItemViewHolder holder) {
        this.val$holder = holder;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target3 target, DataSource dataSource, boolean isFirstResource) {
        // The casts assume a Bitmap resource and an ImageViewTarget; other types throw
        // ClassCastException.
        Bitmap bitmap = (Bitmap) resource;
        this.val$holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageViewTarget imageTarget = (ImageViewTarget) target;
        return new CrossFadeFactory.Builder().build().newTransition(dataSource, isFirstResource).apply(new BitmapDrawable(imageTarget.getView().getResources(), bitmap), imageTarget);
    }

    @Override
    public boolean onLoadFailed(@Nullable LoadException e, Object model, Target3 target, boolean isFirstResource) {
        GalleryAdapter.LOG.info(e);
        this.val$holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return false;
    }
}
