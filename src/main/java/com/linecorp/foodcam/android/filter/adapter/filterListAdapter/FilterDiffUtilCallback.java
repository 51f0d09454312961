/*
 * Tells DiffUtil how two lists of typed filter-strip rows relate. Each row is reduced to its
 * FoodFilterListModel by modelOf, which knows four item classes. areItemsTheSame first requires
 * equal view types and then compares those models, while areContentsTheSame compares only the new
 * mark. Null lists count as empty.
 */
package com.linecorp.foodcam.android.filter.adapter.filterListAdapter;

import android.support.v7.util.DiffUtil;

import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.item.FilterListBannerItem;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.item.FilterListDividingLineItem;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.item.FilterListFavoriteItem;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.item.FilterListItem;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;

import java.util.List;

import unnamed.TypedListItem;

/**
 * Diff of two filter-strip lists: rows are the same item when their view type and model (list type
 * and filter id, FoodFilterListModel.isSameContent) match; a same row changed its content when its
 * new mark changed.
 */
public class FilterDiffUtilCallback extends DiffUtil.Callback {
    /**
     * Either list may be null; the size methods report 0 for it, so DiffUtil never asks for a
     * position in it.
     */
    private final List<TypedListItem> oldItems;
    private final List<TypedListItem> newItems;

    public FilterDiffUtilCallback(List<TypedListItem> oldItems, List<TypedListItem> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems == null ? 0 : oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems == null ? 0 : newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        TypedListItem oldItem = oldItems.get(oldItemPosition);
        TypedListItem newItem = newItems.get(newItemPosition);
        if (oldItem.getItemViewType() != newItem.getItemViewType()) {
            return false;
        }
        FoodFilterListModel oldModel = modelOf(oldItem);
        FoodFilterListModel newModel = modelOf(newItem);
        // Rows of any other class, or whose getter gives null, yield no model; two such rows match
        // only when both lack one.
        if (oldModel == null || newModel == null) {
            return oldModel == newModel;
        }
        // When either side has no filter model, rows of the same list type count as the same item,
        // and filter ids are not compared.
        if (oldModel.foodFilterModel == null || newModel.foodFilterModel == null) {
            return oldModel.foodFilterListModelType == newModel.foodFilterListModelType;
        }
        return oldModel.isSameContent(newModel);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        FoodFilterListModel oldModel = modelOf(oldItems.get(oldItemPosition));
        FoodFilterListModel newModel = modelOf(newItems.get(newItemPosition));
        if (oldModel == null || newModel == null) {
            return oldModel == newModel;
        }
        // Only the new mark is compared, so DiffUtil reports no change for a same row whose other
        // fields changed.
        return oldModel.newMark == newModel.newMark;
    }

    /**
     * Checks the four item classes in turn; any other TypedListItem gives null.
     */
    private static FoodFilterListModel modelOf(TypedListItem item) {
        if (item instanceof FilterListItem) {
            return ((FilterListItem) item).getFoodFilterModel();
        } else if (item instanceof FilterListFavoriteItem) {
            return ((FilterListFavoriteItem) item).getFoodFilterModel();
        } else if (item instanceof FilterListBannerItem) {
            return ((FilterListBannerItem) item).getFoodFilterModel();
        } else if (item instanceof FilterListDividingLineItem) {
            return ((FilterListDividingLineItem) item).getFoodFilterModel();
        }
        return null;
    }
}
