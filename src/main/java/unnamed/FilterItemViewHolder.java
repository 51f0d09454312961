/*
 * Binds a FoodFilterItem into a list row, setting the bound container's left margin and the
 * thumbnail background and title text from the item's filter model on each update.
 */
package unnamed;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.FoodApplication;

public class FilterItemViewHolder extends FilterListBaseViewHolder{

    private ListItemBinding binding;

    public FilterItemViewHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void update(Object itemData, int position) {
        FoodFilterItem filterItem = (FoodFilterItem)itemData;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)binding.container.getLayoutParams();
        // The first row sits flush at the left edge; every later row gets the margin from the
        // dimension resource, so only later rows have the left gap.
        if (position==0) {
            params.leftMargin = 0;
        } else {
            params.leftMargin = (int)itemView.getResources().getDimension(R.dimen.gallery_recipe_detail_item_view_margin_left);
        }
        binding.container.setLayoutParams(params);
        binding.imageView.setBackgroundResource(filterItem.getFoodFilterModel().filterThumbId);
        binding.titleText.setText(FoodApplication.getContext().getText(filterItem.getFoodFilterModel().iconNameId));
    }
}
