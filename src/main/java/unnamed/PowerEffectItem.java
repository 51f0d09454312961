package unnamed;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryBaseEffectModel;

/**
 * One adjusted tool (brightness, contrast, colour...) in a recipe's detail strip.
 */
public class PowerEffectItem extends TypedListItem {
    public final GalleryBaseEffectModel effectModel;

    public PowerEffectItem(GalleryBaseEffectModel effectModel) {
        this.effectModel = effectModel;
    }

    @Override
    public int getItemViewType() {
        return EffectType.POWER_EFFECT.ordinal();
    }
}
