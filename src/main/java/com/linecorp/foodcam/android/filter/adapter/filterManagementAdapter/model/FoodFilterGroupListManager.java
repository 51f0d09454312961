/*
 * Builds the grouped rows for the filter management list and keeps them in one list that callers
 * read and rebuild. The constructor and makeFoodFilterGroup both clear the list, then add a
 * favorite group (only when the favorites store has entries) followed by one group per run of
 * equal filterGroupId in the filter catalog. Each group holds row models of type Favorite, Filter
 * or DividingLine, and getTotalCount adds one extra row per group on top of those items.
 */
package com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.model;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.filter.db.FilterFavoriteDBManager;
import com.linecorp.foodcam.android.filter.model.FoodFilterModel;
import com.linecorp.foodcam.android.filter.model.FoodFilterModelManager;

import java.util.ArrayList;
import java.util.List;

public class FoodFilterGroupListManager {
    /**
     * Live list handed out by the getter; rebuilding clears and refills this same instance.
     */
    private ArrayList<FoodFilterGroupModel> foodFilterGroupModelArrayList;

    public FoodFilterGroupListManager() {
        foodFilterGroupModelArrayList = new ArrayList<>();
        makeFoodFilterGroup();
    }

    /**
     * 즐겨찾기 필터 목록을 만듬
     */
    private void makeFavorite() {
        // 즐겨찾기한 필터가 없는 경우에는 만들지 않음
        if (FilterFavoriteDBManager.INSTRANCE.getFilterFavoriteDB().getDataCount() <= 0) {
            return;
        }
        FoodFilterGroupModel foodFilterGroupModel = new FoodFilterGroupModel();
        foodFilterGroupModel.setGroupName(FoodApplication.getContext().getString(R.string.filter_group_favorite));
        foodFilterGroupModel.setFoodFilterGroupType(FoodFilterGroupType.Favorite);

        // Favorite ids are walked in stored order, so the group follows that order; an id with no
        // matching catalog filter adds no row, and the scan stops at the first match.
        List<Integer> favoriteFilterList = FilterFavoriteDBManager.INSTRANCE.getFilterFavoriteDB().getAllData();
        for (int i = 0; i < favoriteFilterList.size(); i++){
            int itemId = favoriteFilterList.get(i);
            List<FoodFilterModel> foodFilterModelList = FoodFilterModelManager.INSTANCE.getFilters();
            for (FoodFilterModel foodFilterModel : foodFilterModelList) {
                if (foodFilterModel.id == itemId) {
                    FoodFilterManagementModel foodFilterManagementModel = new FoodFilterManagementModel();
                    foodFilterManagementModel.foodFilterManagementModelType = FoodFilterManagementModel.FoodFilterManagementModelType.Favorite;
                    foodFilterManagementModel.filterType = foodFilterModel;
                    foodFilterGroupModel.add(foodFilterManagementModel);
                    break;
                }
            }
        }
        // The divider closes the favorite group and keeps the default no-filter model as its
        // filterType.
        FoodFilterManagementModel foodFilterManagementModel = new FoodFilterManagementModel();
        foodFilterManagementModel.foodFilterManagementModelType = FoodFilterManagementModel.FoodFilterManagementModelType.DividingLine;
        foodFilterGroupModel.add(foodFilterManagementModel);
        foodFilterGroupModelArrayList.add(foodFilterGroupModel);
    }

    /**
     * 필터를 그룹별로 묶어서 목록을 만듬
     */
    private void makeFilter() {
        int count = 0;
        // NoFilter 의 그룹값으로 초기화 해놓는다.
        FoodFilterModel prevFoodFilterModel = FoodFilterModelManager.INSTANCE.getNoFilter();
        FoodFilterGroupModel foodFilterGroupModel = new FoodFilterGroupModel();
        for (FoodFilterModel foodFilterModel : FoodFilterModelManager.INSTANCE.getFilters()) {

            // A group starts only when the id differs from the previous filter's, so runs split on
            // change: ids A, A, B give group A [F1, F2, divider] and group B [F3], and the last
            // group gets no divider. The divider carries the next group's first filter. Leading
            // filters that share the no-filter's group id go into the holder made above, which is
            // never added to the list, so they get no row.
            if (prevFoodFilterModel.filterGroupId != foodFilterModel.filterGroupId) {
                prevFoodFilterModel = foodFilterModel;
                if (count != 0) {
                    FoodFilterManagementModel foodFilterManagementModel = new FoodFilterManagementModel();
                    foodFilterManagementModel.foodFilterManagementModelType = FoodFilterManagementModel.FoodFilterManagementModelType.DividingLine;
                    foodFilterManagementModel.filterType = foodFilterModel;
                    foodFilterGroupModel.add(foodFilterManagementModel);
                }
                foodFilterGroupModel = new FoodFilterGroupModel();
                foodFilterGroupModel.setGroupName(FoodApplication.getContext().getString(foodFilterModel.filterGroupId));
                foodFilterGroupModelArrayList.add(foodFilterGroupModel);
                count++;
            }

            FoodFilterManagementModel foodFilterManagementModel = new FoodFilterManagementModel();
            foodFilterManagementModel.foodFilterManagementModelType = FoodFilterManagementModel.FoodFilterManagementModelType.Filter;
            foodFilterManagementModel.filterType = foodFilterModel;
            foodFilterGroupModel.add(foodFilterManagementModel);
        }
    }

    public ArrayList<FoodFilterGroupModel> getFoodFilterGroupModelArrayList() {
        return foodFilterGroupModelArrayList;
    }

    /**
     * Each non-null group counts its items, dividers included, plus one; groups of 3 and 2 items
     * give 7.
     */
    public int getTotalCount() {
        int totalCount = 0;
        for (int i = 0; i < foodFilterGroupModelArrayList.size(); i++) {
            FoodFilterGroupModel foodFilterGroupModel = foodFilterGroupModelArrayList.get(i);
            if (null != foodFilterGroupModel) {
                totalCount += foodFilterGroupModel.getFoodFilterModelArrayList().size();
                totalCount++;
            }
        }
        return totalCount;
    }

    /**
     * FoodFilterGroup를 만든다.
     */
    public void makeFoodFilterGroup() {
        // Clearing first keeps repeated calls from stacking groups; favorites are built first so
        // that group, when present, sits at index 0.
        foodFilterGroupModelArrayList.clear();
        makeFavorite();
        makeFilter();
    }
}
