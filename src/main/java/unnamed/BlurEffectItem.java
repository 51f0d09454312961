/*
 * Wraps a blur effect model as a typed list item, so a list can show it with the blur effect view
 * type.
 */
package unnamed;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryBlurEffectModel;

public class BlurEffectItem extends TypedListItem {
    public GalleryBlurEffectModel blurModel;

    public BlurEffectItem(GalleryBlurEffectModel model) {
        blurModel = model;
    }

    @Override
    public int getItemViewType() {
        // The value is an enum ordinal, so reordering the EffectType constants changes it.
        return EffectType.BLUR_EFFECT.ordinal();
    }
}
