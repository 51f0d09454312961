/*
 * Wraps a banner row's list model together with the banner that BannerStore holds when the item is
 * built.
 */
package com.linecorp.foodcam.android.filter.adapter.filterListAdapter.item;

import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;

import unnamed.Banner;
import unnamed.TypedListItem;
import unnamed.BannerStore;

public class FilterListBannerItem extends TypedListItem {
    private FoodFilterListModel mFoodFilterListModel;
    private Banner banner;

    public FilterListBannerItem(FoodFilterListModel foodFilterListModel) {
        mFoodFilterListModel = foodFilterListModel;
        // The banner is read only once, here, so showing a new banner takes a rebuilt item list.
        banner = BannerStore.getInstance().getBanner();
    }

    public Banner getBanner() {
        return banner;
    }

    public FoodFilterListModel getFoodFilterModel() {
        return mFoodFilterListModel;
    }

    @Override
    public int getItemViewType() { return FoodFilterListModel.FoodFilterListModelType.Banner.ordinal();  }

}
