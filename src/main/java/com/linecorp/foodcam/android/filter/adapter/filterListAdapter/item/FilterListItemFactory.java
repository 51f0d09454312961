/*
 * Turns the manager's current row models into adapter items, one item per non-null model, in the
 * same order. The camera variant keeps banner rows and the gallery variant drops them, so one
 * manager can feed both screens. Each item stores the model itself rather than a copy, so later
 * changes to a model show through its item.
 */
package com.linecorp.foodcam.android.filter.adapter.filterListAdapter.item;

import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListManager;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.TypedListItem;

public class FilterListItemFactory {

    public static List<TypedListItem> createCameraFilterListViewItems(FoodFilterListManager foodFilterListManager) {
        List<TypedListItem> list = new ArrayList<>();

        // A null manager yields an empty, mutable list instead of failing.
        if (foodFilterListManager == null)
            return list;

        ArrayList<FoodFilterListModel> foodFilterListModelArrayList = foodFilterListManager.getFoodFilterListModelArrayList();

        for (int i=0; i<foodFilterListModelArrayList.size(); i++) {
            FoodFilterListModel model = foodFilterListModelArrayList.get(i);
            // Null entries are skipped, so an item's index can differ from its model's index in
            // the manager.
            if (model == null)
                continue;

            if (model.foodFilterListModelType ==  FoodFilterListModel.FoodFilterListModelType.Filter) {
                list.add(new FilterListItem(model));

            } else if (model.foodFilterListModelType ==  FoodFilterListModel.FoodFilterListModelType.Banner) {
                list.add(new FilterListBannerItem(model));

            } else if (model.foodFilterListModelType ==  FoodFilterListModel.FoodFilterListModelType.Favorite) {
                list.add(new FilterListFavoriteItem(model));

            } else if (model.foodFilterListModelType ==  FoodFilterListModel.FoodFilterListModelType.DividingLine) {
                list.add(new FilterListDividingLineItem(model));

            }

        }

        return list;
    }


    /**
     * Walks the models the same way as the camera variant, except that Banner models produce no
     * item. For example, models [Banner, Filter, Favorite, DividingLine, Filter] give four items
     * here and five in the camera variant.
     */
    public static List<TypedListItem> createGalleryFilterListViewItems(FoodFilterListManager foodFilterListManager) {
        List<TypedListItem> list = new ArrayList<>();

        if (foodFilterListManager == null)
            return list;

        ArrayList<FoodFilterListModel> foodFilterListModelArrayList = foodFilterListManager.getFoodFilterListModelArrayList();

        for (int i=0; i<foodFilterListModelArrayList.size(); i++) {
            FoodFilterListModel model = foodFilterListModelArrayList.get(i);
            if (model == null)
                continue;

            if (model.foodFilterListModelType ==  FoodFilterListModel.FoodFilterListModelType.Filter) {
                list.add(new FilterListItem(model));

            } else if (model.foodFilterListModelType ==  FoodFilterListModel.FoodFilterListModelType.Favorite) {
                list.add(new FilterListFavoriteItem(model));

            } else if (model.foodFilterListModelType ==  FoodFilterListModel.FoodFilterListModelType.DividingLine) {
                list.add(new FilterListDividingLineItem(model));

            }

        }

        return list;
    }

}
