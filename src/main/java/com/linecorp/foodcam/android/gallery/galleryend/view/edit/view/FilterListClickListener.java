/*
 * Handles taps and long presses on the regular and favorite entries of the gallery edit filter
 * list, reading and changing the owning layout's model, adapter and the favorites database. A tap
 * on either kind of entry forwards the filter to the layout's listener unless that filter is
 * already selected. A long press toggles favorite membership. Removing a favorite rebuilds the
 * list items, and if the removed favorite was the selected entry, the entry after it becomes
 * selected. Adding a favorite shows a confirmation view for one second and reloads the list.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view;

import android.view.View;

import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.FilterListAdapter;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.item.FilterListItemFactory;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;
import com.linecorp.foodcam.android.filter.db.FilterFavoriteDBManager;

import java.util.List;

import unnamed.EditLogger;
import unnamed.TypedListItem;

class FilterListClickListener implements FilterListAdapter.Listener {

    final GalleryFilterEffectLayout layout;

    FilterListClickListener(GalleryFilterEffectLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClickFavorite(FoodFilterListModel foodFilterListModel) {
        // isSameContent stops the current selection from being chosen again, so a repeated tap
        // sends no event and makes no listener call.
        if (!foodFilterListModel.isSameContent(layout.model.getSelctedFoodFilterModel())) {
            // The flag goes onto the shared model before the listener is notified, so the listener
            // already sees it when onClickFilter runs.
            layout.model.swipeToLeft = true;
            EditLogger.sendEventWithValue("Edit", "filterlist", "selectClick", foodFilterListModel.foodFilterModel.getIconName());
            layout.listener.onClickFilter(foodFilterListModel);
        }
    }

    @Override
    public void onClickFilter(FoodFilterListModel foodFilterListModel) {
        if (!foodFilterListModel.isSameContent(layout.model.getSelctedFoodFilterModel())) {
            layout.model.swipeToLeft = true;
            EditLogger.sendEventWithValue("Edit", "filterlist", "selectClick", foodFilterListModel.foodFilterModel.getIconName());
            layout.listener.onClickFilter(foodFilterListModel);
        }
    }

    @Override
    public void onLongClickFavorite(FoodFilterListModel foodFilterListModel) {
        layout.selectFilterTab();

        FoodFilterListModel originScrollPosition = null;

        // The next entry is recorded only when the pressed favorite has the selected filter's id
        // and the selection came from the Favorite section. It has to be looked up here, before
        // the delete and rebuild, while the removed entry is still in the list manager.
        if (foodFilterListModel.foodFilterModel.id == layout.model.getSelctedFoodFilterModel().foodFilterModel.id &&
                layout.model.getSelctedFoodFilterModel().foodFilterListModelType == FoodFilterListModel.FoodFilterListModelType.Favorite) {
            originScrollPosition = layout.model.foodFilterListManager.getNext(foodFilterListModel);
        }

        FilterFavoriteDBManager.INSTRANCE.getFilterFavoriteDB().delete(foodFilterListModel.foodFilterModel.id);
        EditLogger.sendEventWithValue("Edit", "filterlist", "removeFavorite", foodFilterListModel.foodFilterModel.getIconName());

        // The list models must be rebuilt from the database before the view items are created from
        // them; otherwise the new items would still contain the deleted favorite.
        layout.model.getFoodFilterListManager().makeFoodFilterModel();
        List<TypedListItem> filterItems = FilterListItemFactory.createCameraFilterListViewItems(layout.model.foodFilterListManager);
        layout.adapter.setItemsWithAnimation(filterItems);

        // The same filter's row in the regular Filter section is looked up in the rebuilt models
        // and rebound, so it reflects the favorite change.
        FoodFilterListModel newfoodFilterListModel = layout.model.foodFilterListManager.find(FoodFilterListModel.FoodFilterListModelType.Filter, foodFilterListModel.foodFilterModel);
        layout.adapter.notifyItemChanged(layout.model.foodFilterListManager.toPosition(newfoodFilterListModel));

        // Selection goes through onClickFilter, so it logs a selectClick event and is skipped if
        // that neighbour is already selected.
        if (originScrollPosition != null) {
            onClickFilter(originScrollPosition);
        }

        layout.resetFavoriteSelection(foodFilterListModel.foodFilterModel.id);
    }

    @Override
    public void onLongClickFilter(FoodFilterListModel foodFilterListModel) {
        layout.selectFilterTab();

        // A long press on a regular filter toggles it: an id already in the favorites database is
        // removed, and any other id is inserted.
        if (FilterFavoriteDBManager.INSTRANCE.getFilterFavoriteDB().hasId(foodFilterListModel.foodFilterModel.id)) {

            // The result is used directly, so every id in the favorites database is expected to
            // have a Favorite entry in the list manager.
            FoodFilterListModel deletedFavoriteFilterModel = layout
                    .model.getFoodFilterListManager()
                    .find(FoodFilterListModel.FoodFilterListModelType.Favorite, foodFilterListModel.foodFilterModel);

            FoodFilterListModel originScrollPosition = null;
            // The following entry is captured before the delete, for the same reason as in
            // onLongClickFavorite.
            if (deletedFavoriteFilterModel.isSameContent(layout.model.getSelctedFoodFilterModel())) {
                originScrollPosition = layout.model.foodFilterListManager.getNext(deletedFavoriteFilterModel);
            }

            FilterFavoriteDBManager.INSTRANCE.getFilterFavoriteDB().delete(foodFilterListModel.foodFilterModel.id);
            EditLogger.sendEventWithValue("Camera", "filterlist", "favoriteFilterDelete", foodFilterListModel.foodFilterModel.getIconName());

            // Here the rebuild goes through the layout's static reload helper, not the inline
            // steps used in onLongClickFavorite.
            GalleryFilterEffectLayout.reloadFilterItemsWithAnimation(layout);

            if (originScrollPosition != null) {
                onClickFilter(originScrollPosition);
            }

            layout.resetFavoriteSelection(foodFilterListModel.foodFilterModel.id);
        } else {
            FilterFavoriteDBManager.INSTRANCE.getFilterFavoriteDB().insert(foodFilterListModel.foodFilterModel.id);
            EditLogger.sendEventWithValue("Edit", "filterlist", "addFavorite", foodFilterListModel.foodFilterModel.getIconName());

            // The confirmation view is shown at once, and a runnable posted to the view's queue
            // hides it again after 1000 ms.
            layout.binding.favoriteAddedView.setVisibility(View.VISIBLE);
            layout.binding.favoriteAddedView.postDelayed(() -> {
                layout
                    .binding
                    .favoriteAddedView
                    .setVisibility(View.GONE);
            }, 1000L);

            GalleryFilterEffectLayout.reloadFilterItemsWithAnimation(layout);
        }
    }
}
