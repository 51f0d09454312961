/*
 * Abstract view binding base that exposes five views of an effects screen: blur, center power,
 * color and power effect layouts plus a recycler view. A subclass passes the views to the
 * protected constructor, which hands the root view and local field count to ViewDataBinding and
 * keeps each view in a final field declared NonNull.
 */
package unnamed;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.GalleryBlurEffectLayout;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.GalleryCenterPowerEffectLayout;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.GalleryPowerEffectLayout;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.color.GalleryColorEffectLayout;

public abstract class GalleryEffectsBinding extends ViewDataBinding {
  @NonNull
  public final GalleryBlurEffectLayout blurEffectLayout;

  @NonNull
  public final GalleryCenterPowerEffectLayout centerPowerEffectLayout;

  @NonNull
  public final GalleryColorEffectLayout colorEffectLayout;

  @NonNull
  public final GalleryPowerEffectLayout powerEffectLayout;

  @NonNull
  public final RecyclerView recyclerView;

  protected GalleryEffectsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GalleryBlurEffectLayout blurEffectLayout, GalleryCenterPowerEffectLayout centerPowerEffectLayout,
      GalleryColorEffectLayout colorEffectLayout, GalleryPowerEffectLayout powerEffectLayout,
      RecyclerView recyclerView) {
    // _bindingComponent arrives as Object and is cast here, so anything other than null or a
    // DataBindingComponent throws ClassCastException.
    super((android.databinding.DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.blurEffectLayout = blurEffectLayout;
    this.centerPowerEffectLayout = centerPowerEffectLayout;
    this.colorEffectLayout = colorEffectLayout;
    this.powerEffectLayout = powerEffectLayout;
    this.recyclerView = recyclerView;
  }
}
