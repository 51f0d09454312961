/*
 * Wraps an ordinary filter row's model; the adapter casts rows with the Filter ordinal to this
 * class to read the group-boundary flags.
 */
package com.linecorp.foodcam.android.filter.adapter.filterListAdapter.item;

import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;

import unnamed.TypedListItem;

public class FilterListItem extends TypedListItem {

    private FoodFilterListModel mFoodFilterListModel;

    public FilterListItem(FoodFilterListModel foodFilterListModel) {
        mFoodFilterListModel = foodFilterListModel;
    }

    public FoodFilterListModel getFoodFilterModel() {
        return mFoodFilterListModel;
    }

    /**
     * Ordinal 0, which onCreateViewHolder maps to the regular filter holder.
     */
    @Override
    public int getItemViewType() { return FoodFilterListModel.FoodFilterListModelType.Filter.ordinal();  }

}
