/*
 * Wraps a favorite row's model; its Favorite ordinal makes the adapter build a favorite holder on
 * the shared filter layout.
 */
package com.linecorp.foodcam.android.filter.adapter.filterListAdapter.item;

import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;

import unnamed.TypedListItem;

public class FilterListFavoriteItem extends TypedListItem {

    private FoodFilterListModel mFoodFilterListModel;

    public FilterListFavoriteItem(FoodFilterListModel foodFilterListModel) {
        mFoodFilterListModel = foodFilterListModel;
    }

    public FoodFilterListModel getFoodFilterModel() {
        return mFoodFilterListModel;
    }

    /**
     * Ordinal 1 in FoodFilterListModelType.
     */
    @Override
    public int getItemViewType() { return FoodFilterListModel.FoodFilterListModelType.Favorite.ordinal();  }

}
