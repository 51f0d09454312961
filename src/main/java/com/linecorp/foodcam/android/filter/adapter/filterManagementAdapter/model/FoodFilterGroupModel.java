/*
 * Holds one section of the management list: its rows, a display name and whether it is the
 * favorite section or a plain filter section.
 */
package com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.model;

import java.util.ArrayList;

public class FoodFilterGroupModel {

    private ArrayList<FoodFilterManagementModel> foodFilterModelArrayList;
    private FoodFilterGroupType foodFilterGroupType;
    private String groupName;

    public FoodFilterGroupModel() {
        foodFilterModelArrayList = new ArrayList<>();
        // Groups are plain filter groups unless set otherwise; groupName stays null until
        // setGroupName is called.
        foodFilterGroupType = FoodFilterGroupType.Filter;
    }

    public void add(FoodFilterManagementModel foodFilterManagementModel) {
        foodFilterModelArrayList.add(foodFilterManagementModel);
    }

    public FoodFilterGroupType getFoodFilterGroupType() {
        return foodFilterGroupType;
    }

    /**
     * Returns the live list, so changes made by callers show up in this group.
     */
    public ArrayList<FoodFilterManagementModel> getFoodFilterModelArrayList() {
        return foodFilterModelArrayList;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setFoodFilterGroupType(FoodFilterGroupType foodFilterGroupType) {
        this.foodFilterGroupType = foodFilterGroupType;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
