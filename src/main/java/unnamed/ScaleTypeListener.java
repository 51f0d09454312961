/*
 * Glide listener for GIF loads into a gallery cell. On success it shows the GIF's first frame with
 * center-crop scaling by running a cross-fade transition itself. On failure it logs the error and
 * switches the cell to center-inside scaling.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

class ScaleTypeListener implements RequestListener<GifDrawable> {
    /**
     * The view holder whose image view is rescaled on each outcome.
     */
    final GalleryAdapter.ItemViewHolder val$holder;

    ScaleTypeListener(GalleryAdapter galleryAdapter, GalleryAdapter.ItemViewHolder holder) {
        this.val$holder = holder;
    }

    @Override
    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
        // The grid shows the GIF's first frame, still. The cast assumes an ImageViewTarget; other
        // types throw ClassCastException.
        Bitmap bitmap = resource.getFirstFrame();
        this.val$holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageViewTarget imageTarget = (ImageViewTarget) target;
        // Returns the transition's result; true tells Glide the listener has handled the target,
        // so Glide does not set the animated GifDrawable.
        return new DrawableCrossFadeFactory.Builder().build().build(dataSource, isFirstResource).transition(new BitmapDrawable(imageTarget.getView().getResources(), bitmap), imageTarget);
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
        GalleryAdapter.LOG.info(e);
        this.val$holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Returning false leaves Glide to apply its own failure handling, such as an error
        // placeholder, to the target.
        return false;
    }
}
