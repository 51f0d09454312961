/*
 * Shows one blur item in a recipe's detail strip. Spacing depends on the position, and the icon
 * and name come from the blur model's gallery effect UI type.
 */
package unnamed;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryEffectUIType;

/**
 * The blur of a recipe in its detail strip: the blur icon and name.
 */
public class BlurEffectViewHolder extends FilterListBaseViewHolder {
    private final ListItemBinding binding;

    public BlurEffectViewHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void update(Object itemData, int position) {
        // The item must be a BlurEffectItem; any other type fails with ClassCastException.
        BlurEffectItem item = (BlurEffectItem) itemData;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.container.getLayoutParams();
        // The first item sits flush at the start; later items get the left margin dimension.
        params.leftMargin = position == 0 ? 0 : (int) itemView.getResources().getDimension(R.dimen.gallery_recipe_detail_item_view_margin_left);
        binding.container.setLayoutParams(params);
        GalleryEffectUIType uiType = item.blurModel.galleryEffectType.galleryEffectUIType;
        binding.imageView.setBackgroundResource(uiType.smailImageId);
        // A zero name id leaves the title text as it was, including any text from an item this
        // holder showed before.
        if (uiType.nameId != 0) {
            binding.titleText.setText(uiType.nameId);
        }
    }
}
