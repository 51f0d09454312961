/*
 * Image load listener that sets the holder's image scale type by outcome: center crop on success
 * and center inside on failure. Both callbacks return false.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

class ScaleTypeListener2 implements ImageLoadListener{
  final GalleryAdapter.ItemViewHolder holder;

  /**
   * The adapter argument is accepted but not kept.
   */
  ScaleTypeListener2(GalleryAdapter galleryAdapter, GalleryAdapter.ItemViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public boolean onResourceReady(Object resource, Object model, Target3 target, DataSource dataSource, boolean isFirstResource) {
    Drawable drawable = (Drawable) resource;
    holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
    return false;
  }

  @Override
  public boolean onLoadFailed(@Nullable LoadException e, Object model, Target3 target, boolean isFirstResource) {
    holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    return false;
  }
}
