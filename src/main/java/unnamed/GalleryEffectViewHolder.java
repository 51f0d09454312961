/*
 * RecyclerView row for one gallery effect. It binds the row's data-binding views once, forwards
 * content clicks to the effect listener through this holder, and on each bind shows the effect's
 * name, image and edited marker.
 */
package unnamed;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryEffectUIModel;

public class GalleryEffectViewHolder extends RecyclerView.ViewHolder {
    GalleryEffectUIModel effectModel;
    private Context context;
    private RecipeSavedItemBinding binding;

    public GalleryEffectViewHolder(View view, GalleryEffectAdapter.OnEffectClickListener listener) {
        super(view);
        this.context = view.getContext();
        this.binding = (RecipeSavedItemBinding) DataBindingUtil.bind(view);
        // The forwarder gets this holder, so the listener can read the effectModel that was last
        // bound.
        this.binding.contentLayout.setOnClickListener(new ClickForwarder(this, listener));
    }

    /**
     * Keeps the model so later clicks report the effect shown in the row, then fills the title and
     * background from the effect's UI type.
     */
    public void bind(GalleryEffectUIModel effectModel, boolean selected) {
        this.effectModel = effectModel;
        this.binding.titleView.setText(context.getString(effectModel.galleryEffectUIType.nameId));
        this.binding.deleteView.setBackgroundResource(effectModel.galleryEffectUIType.imageId);
        if (this.effectModel.edited) {
            this.binding.iconView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout stays the same
            // whether or not the effect is edited.
            this.binding.iconView.setVisibility(View.INVISIBLE);
        }

    }
}
