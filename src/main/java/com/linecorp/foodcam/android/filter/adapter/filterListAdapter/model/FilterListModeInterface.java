/*
 * Lets row holders ask which filter row is currently selected.
 */
package com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model;

public interface FilterListModeInterface {
    FoodFilterListModel getSelctedFoodFilterModel();
}
