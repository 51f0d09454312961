/*
 * Describes one row of the management list as a row kind (filter, favorite or divider) paired with
 * the filter model it shows.
 */
package com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.model;

import com.linecorp.foodcam.android.filter.model.FoodFilterModel;
import com.linecorp.foodcam.android.filter.model.FoodFilterModelManager;

public class FoodFilterManagementModel {

    public enum FoodFilterManagementModelType {
        // Filter 아이템 타입
        Filter,
        // Favorite 아이템 타입
        Favorite,
        // DividingLine 아이템 타입
        DividingLine,
    }

    public FoodFilterManagementModelType foodFilterManagementModelType;
    public FoodFilterModel filterType;

    /**
     * Defaults to a Filter row for the no-filter model; builders such as the group list manager
     * then overwrite both public fields as needed.
     */
    public FoodFilterManagementModel() {
        foodFilterManagementModelType = FoodFilterManagementModelType.Filter;
        filterType = FoodFilterModelManager.INSTANCE.getNoFilter();
    }

    public FoodFilterManagementModel(FoodFilterManagementModelType type, FoodFilterModel filterType) {
        this.foodFilterManagementModelType = type;
        this.filterType = filterType;
    }
}
