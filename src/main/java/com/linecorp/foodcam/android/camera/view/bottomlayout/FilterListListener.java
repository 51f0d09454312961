/*
 * Handles taps and long presses in the camera filter list, where a filter may also appear as a
 * favourite entry. A tap selects the filter through the UI controller. A long press adds or
 * removes the favourite in the favourite database and rebuilds the list with animation. If the
 * removed favourite was the selected entry, the selection moves to the next item.
 */
package com.linecorp.foodcam.android.camera.view.bottomlayout;

import android.view.View;

import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.FilterListAdapter;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.item.FilterListItemFactory;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;
import com.linecorp.foodcam.android.filter.db.FilterFavoriteDBManager;

import java.util.List;

import unnamed.EditLogger;
import unnamed.TypedListItem;

class FilterListListener implements FilterListAdapter.Listener {
    final BaseCameraBottomTypeLayout baseLayout;


    FilterListListener(BaseCameraBottomTypeLayout _baseLayout) {
        baseLayout = _baseLayout;
    }

    @Override
    public void onClickFilter(FoodFilterListModel foodFilterListModel) {
        // Every path here that selects a filter sets swipeToLeft first.
        baseLayout.model.swipeToLeft = true;
        baseLayout.controller.getUiController().selectFilter(foodFilterListModel, false);
    }

    @Override
    public void onLongClickFilter(FoodFilterListModel foodFilterListModel) {
        baseLayout.tooltipManager.clearTooltipMission();
        // A long press toggles the favourite: a filter already in the favourite database is
        // removed, and any other filter is added.
        if (FilterFavoriteDBManager.INSTRANCE.getFilterFavoriteDB().hasId(foodFilterListModel.foodFilterModel.id)) {
            FoodFilterListModel favoriteFilterListModel = baseLayout.model.foodFilterListManager.find(FoodFilterListModel.FoodFilterListModelType.Favorite, foodFilterListModel.foodFilterModel);
            FoodFilterListModel model = null;
            // The next item is looked up only when this favourite entry is the current selection.
            // The lookup happens before the delete and the refresh, while the entry is still in
            // the list.
            if (favoriteFilterListModel.isSameContent(baseLayout.model.getSelctedFoodFilterModel())) {
                model = baseLayout.model.foodFilterListManager.getNext(favoriteFilterListModel);
            }
            FilterFavoriteDBManager.INSTRANCE.getFilterFavoriteDB().delete(foodFilterListModel.foodFilterModel.id);
            EditLogger.sendEventWithValue("Camera", "filterlist", "favoriteFilterDelete", foodFilterListModel.foodFilterModel.getIconName());

            baseLayout.refreshFilterItemsWithAnimation();

            if (model != null) {
                baseLayout.model.swipeToLeft = true;
                baseLayout.controller.getUiController().selectFilter(model, false);
            }
        } else {
            FilterFavoriteDBManager.INSTRANCE.getFilterFavoriteDB().insert(foodFilterListModel.foodFilterModel.id);

            baseLayout.filterFavoriteMark.setVisibility(View.VISIBLE);
            // The favourite mark is shown for one second, then hidden through the view's message
            // queue.
            baseLayout.filterFavoriteMark.postDelayed(() -> baseLayout.filterFavoriteMark.setVisibility(View.GONE), 1000);
            EditLogger.sendEventWithValue("Camera", "filterlist", "favoriteFilterAdd", foodFilterListModel.foodFilterModel.getIconName());

            baseLayout.refreshFilterItemsWithAnimation();
        }
    }

    @Override
    public void onClickFavorite(FoodFilterListModel foodFilterListModel) {
        baseLayout.model.swipeToLeft = true;
        baseLayout.controller.getUiController().selectFilter(foodFilterListModel, false);
    }

    @Override
    public void onLongClickFavorite(FoodFilterListModel foodFilterListModel) {
        baseLayout.tooltipManager.clearTooltipMission();
        FoodFilterListModel existsFoodFilterModel = null;
        // Both the id and the Favorite type must match, so selecting the same filter in the
        // regular list does not count.
        if (foodFilterListModel.foodFilterModel.id == baseLayout.model.getSelctedFoodFilterModel().foodFilterModel.id && baseLayout.model.getSelctedFoodFilterModel().foodFilterListModelType == FoodFilterListModel.FoodFilterListModelType.Favorite) {
            existsFoodFilterModel = baseLayout.model.foodFilterListManager.getNext(foodFilterListModel);
        }
        FilterFavoriteDBManager.INSTRANCE.getFilterFavoriteDB().delete(foodFilterListModel.foodFilterModel.id);
        EditLogger.sendEventWithValue("Camera", "filterlist", "favoriteFilterDelete", foodFilterListModel.foodFilterModel.getIconName());
        // Unlike onLongClickFilter, this path rebuilds the manager's models explicitly and hands
        // the adapter a fresh item list.
        baseLayout.model.foodFilterListManager.makeFoodFilterModel();
        List<TypedListItem> foodFilterListViewItems = FilterListItemFactory.createCameraFilterListViewItems(baseLayout.model.foodFilterListManager);
        baseLayout.filterListAdapter.setItemsWithAnimation(foodFilterListViewItems);

        // The regular entry for the same filter is then located and redrawn, so its row reflects
        // the removal.
        FoodFilterListModel changeFoodFilterListModel = baseLayout.model.foodFilterListManager.find(FoodFilterListModel.FoodFilterListModelType.Filter, foodFilterListModel.foodFilterModel);
        baseLayout.filterListAdapter.notifyItemChanged(baseLayout.model.foodFilterListManager.toPosition(changeFoodFilterListModel));
        if (existsFoodFilterModel != null) {
            baseLayout.model.swipeToLeft = true;
            baseLayout.controller.getUiController().selectFilter(existsFoodFilterModel, false);
        }
    }
}
