/*
 * Holds one row of a color-effect list. It binds the row view, sends container clicks through a
 * ClickDelegate with this holder and the listener, and shows the effect's thumbnail.
 */
package unnamed;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryColorEffectModel;

public class ColorEffectViewHolder extends RecyclerView.ViewHolder {
    GalleryColorEffectModel effectModel;
    private ItemBinding binding;

    public ColorEffectViewHolder(View view, ColorEffectAdapter.ClickListener listener) {
        super(view);
        this.binding = DataBindingUtil.bind(view);
        this.binding.container.setOnClickListener(new ClickDelegate(this, listener));
    }

    /**
     * Records the model, then picks the thumbnail background: an edited effect shows selectedImage
     * and an unedited one shows defaultImage.
     */
    public void bind(GalleryColorEffectModel effectModel, boolean selected) {
        this.effectModel = effectModel;
        if (effectModel.isEdited()) {
            this.binding.thumbnail.setBackgroundResource(effectModel.selectedImage);
        } else {
            this.binding.thumbnail.setBackgroundResource(effectModel.defaultImage);
        }

    }
}
