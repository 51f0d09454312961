/*
 * Row for one favorite filter model. Its Favorite view type is what the adapter tests before
 * casting a row to this class to read the filter id, and what the drag callback requires before a
 * row can be dragged.
 */
package com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.item;

import com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.model.FoodFilterManagementModel;

import unnamed.TypedListItem;

public class FilterManagementFavoriteFilterItem extends TypedListItem {
    private FoodFilterManagementModel foodFilterManagementModel;

    public FilterManagementFavoriteFilterItem(FoodFilterManagementModel foodFilterManagementModel) {
        super();
        this.foodFilterManagementModel = foodFilterManagementModel;
    }

    public FoodFilterManagementModel getFoodFilterManagementModel() {
        return foodFilterManagementModel;
    }

    @Override
    public int getItemViewType() {
        return FilterManagementViewType.Favorite.ordinal();
    }

}
