/*
 * Flattens a group list manager into adapter rows. Each non-null group adds a title row with its
 * name, followed by rows for its models in their order. A Favorite-type group yields favorite rows
 * and any other group yields plain filter rows; both keep dividing lines. Models of the wrong kind
 * for their group are dropped. Null entries are skipped at both levels, and a null manager gives
 * an empty list.
 */
package com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.item;

import com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.model.FoodFilterGroupListManager;
import com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.model.FoodFilterGroupModel;
import com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.model.FoodFilterGroupType;
import com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.model.FoodFilterManagementModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.TypedListItem;

public class FilterManagementItemFactory {

    /**
     * Returns a new ArrayList on each call, with rows in group order. For example, a favorite
     * group with two models followed by a filter group with one gives title, favorite, favorite,
     * title, filter.
     */
    public static List<TypedListItem> createCameraFilterListViewItems(FoodFilterGroupListManager filterGroupListManager) {


        ArrayList<TypedListItem> itemDataList = new ArrayList<TypedListItem>();


        if (filterGroupListManager == null) {
            return itemDataList;
        }


        ArrayList<FoodFilterGroupModel> modelGroupArrayList = filterGroupListManager.getFoodFilterGroupModelArrayList();


        for (int i = 0; i < modelGroupArrayList.size(); i++) {
            FoodFilterGroupModel foodFilterGroupModel = modelGroupArrayList.get(i);
            if (foodFilterGroupModel == null) {
                continue;
            }

            // The group type, not the model type, picks the builder, so a Filter-type model inside
            // a favorite group adds no row.
            if (foodFilterGroupModel.getFoodFilterGroupType() == FoodFilterGroupType.Favorite) {
                makeFavorite(foodFilterGroupModel, itemDataList);
            } else {
                makeFilter(foodFilterGroupModel, itemDataList);
            }


        }

        return itemDataList;

    }

    private static void makeFavorite(FoodFilterGroupModel foodFilterGroupModel, ArrayList<TypedListItem> itemDataList) {

        itemDataList.add(new FilterManagementTitleItem(foodFilterGroupModel.getGroupName()));

        ArrayList<FoodFilterManagementModel> foodFilterModelArrayList = foodFilterGroupModel.getFoodFilterModelArrayList();
        for (int j = 0; j < foodFilterModelArrayList.size(); j++) {
            FoodFilterManagementModel filterModel = foodFilterModelArrayList.get(j);
            if (filterModel == null) {
                continue;

            }

            if (filterModel.foodFilterManagementModelType == FoodFilterManagementModel.FoodFilterManagementModelType.Favorite) {
                itemDataList.add(new FilterManagementFavoriteFilterItem(filterModel));

            } else if (filterModel.foodFilterManagementModelType == FoodFilterManagementModel.FoodFilterManagementModelType.DividingLine) {
                itemDataList.add(new FilterManagementDividingLineItem());

            }

        }

    }



    private static void makeFilter(FoodFilterGroupModel foodFilterGroupModel, ArrayList<TypedListItem> itemDataList) {

        itemDataList.add(new FilterManagementTitleItem(foodFilterGroupModel.getGroupName()));

        ArrayList<FoodFilterManagementModel> foodFilterModelArrayList = foodFilterGroupModel.getFoodFilterModelArrayList();
        for (int j = 0; j < foodFilterModelArrayList.size(); j++) {
            FoodFilterManagementModel filterModel = foodFilterModelArrayList.get(j);
            if (filterModel == null) {
                continue;

            }

            if (filterModel.foodFilterManagementModelType == FoodFilterManagementModel.FoodFilterManagementModelType.Filter) {
                // The index passed is size()-1 before the add, which is one less than the row's
                // own index. With only a title at index 0, the first filter row lands at 1 and
                // stores 0.
                itemDataList.add(new FilterManagementFilterItem(filterModel, itemDataList.size() - 1));

            } else if (filterModel.foodFilterManagementModelType == FoodFilterManagementModel.FoodFilterManagementModelType.DividingLine) {
                itemDataList.add(new FilterManagementDividingLineItem());

            }

        }

    }


}
