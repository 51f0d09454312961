/*
 * Row for one plain filter model with the Filter view type, plus an index fixed when the row is
 * built.
 */
package com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.item;

import com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.model.FoodFilterManagementModel;

import unnamed.TypedListItem;

public class FilterManagementFilterItem extends TypedListItem {
    private FoodFilterManagementModel foodFilterManagementModel;

    public int getPostion() {
        return postion;
    }

    /**
     * Set by the factory to one less than the row's index when it was added; later swaps or list
     * changes do not update it.
     */
    private int postion = 0;

    public FilterManagementFilterItem(FoodFilterManagementModel foodFilterManagementModel, int postion) {
        super();
        this.foodFilterManagementModel = foodFilterManagementModel;
        this.postion = postion;
    }

    public FoodFilterManagementModel getFoodFilterModel() {
        return foodFilterManagementModel;
    }

    @Override
    public int getItemViewType() {
        return FilterManagementViewType.Filter.ordinal();
    }

}
