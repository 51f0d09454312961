/*
 * Marks a separator row in the filter list; the adapter maps its DividingLine ordinal to the
 * dividing-line layout and holder.
 */
package com.linecorp.foodcam.android.filter.adapter.filterListAdapter.item;

import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;

import unnamed.TypedListItem;

public class FilterListDividingLineItem extends TypedListItem {

    /**
     * For separators built by FoodFilterListManager, this model's filter stays the default
     * no-filter model.
     */
    private FoodFilterListModel mFoodFilterListModel;

    public FilterListDividingLineItem(FoodFilterListModel foodFilterListModel) {
        mFoodFilterListModel = foodFilterListModel;
    }

    public FoodFilterListModel getFoodFilterModel() {
        return mFoodFilterListModel;
    }

    @Override
    public int getItemViewType() { return FoodFilterListModel.FoodFilterListModelType.DividingLine.ordinal(); }
}
