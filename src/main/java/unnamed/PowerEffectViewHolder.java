/*
 * Fills one strip cell from a PowerEffectItem. It sets the cell's left margin from the list
 * position, then the small icon and the name, both taken from the effect type's UI type.
 */
package unnamed;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryEffectUIType;

/**
 * A changed tool in a recipe's detail strip: the tool's icon and name.
 */
public class PowerEffectViewHolder extends FilterListBaseViewHolder {
    private final ListItemBinding binding;

    public PowerEffectViewHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void update(Object itemData, int position) {
        // The adapter must pass a PowerEffectItem; any other item throws ClassCastException here.
        PowerEffectItem item = (PowerEffectItem) itemData;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.container.getLayoutParams();
        // The first cell gets no margin, so the strip starts flush. Every later cell is offset by
        // the dimension, which is cast to whole pixels by truncation.
        params.leftMargin = position == 0 ? 0 : (int) itemView.getResources().getDimension(R.dimen.gallery_recipe_detail_item_view_margin_left);
        binding.container.setLayoutParams(params);
        GalleryEffectUIType uiType = item.effectModel.galleryEffectType.galleryEffectUIType;
        binding.imageView.setBackgroundResource(uiType.smailImageId);
        // A nameId of 0 means there is no string resource. The text is then set to empty so that
        // no name from an earlier update call remains.
        if (uiType.nameId != 0) {
            binding.titleText.setText(uiType.nameId);
        } else {
            binding.titleText.setText("");
        }
    }
}
