/*
 * Backs a RecyclerView of filter rows built from a list of typed items. Each item reports a view
 * type ordinal, onCreateViewHolder inflates the layout and holder for that type, and
 * onBindViewHolder hands the item at a position to its holder's update. The constructor keeps the
 * caller's list by reference, so swaps made by onItemMove change that same list. Filter and
 * favorite holders receive the listener, through which drag starts and favorite clicks are
 * reported. getFavoriteItems and isFavorite scan the current favorite rows.
 */
package com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.item.FilterManagementFavoriteFilterItem;
import com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.item.FilterManagementViewType;
import com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.model.FoodFilterManagementModel;
import com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.viewHolder.FilterManagmentDividingLineViewHolder;
import com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.viewHolder.FilterManagmentFavoriteViewHolder;
import com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.viewHolder.FilterManagmentFilterViewHolder;
import com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.viewHolder.FilterManagmentTitleViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.FilterListBaseViewHolder;
import unnamed.TypedListItem;

public class FilterManagementAdapter extends RecyclerView.Adapter<FilterListBaseViewHolder> {

    /**
     * Rows in display order. All reads and swaps go to this one list, and the order of its
     * favorite rows is what getFavoriteItems reports.
     */
    private List<TypedListItem> items;
    private Listener listener;


    public FilterManagementAdapter(List<TypedListItem> items, Listener listener) {
        super();

        this.items = items;
        this.listener = listener;
    }


    /**
     * Walks the rows in display order and collects the filter id of each favorite row, so after a
     * drag the ids follow the new order. Other row types are skipped, and an empty list gives an
     * empty result. The cast needs every Favorite-type row to be a
     * FilterManagementFavoriteFilterItem.
     */
    public List<Integer> getFavoriteItems() {
        List<Integer> selectedFilterlList = new ArrayList<Integer>();

        for (TypedListItem typedListItem : items) {
            if (typedListItem.getItemViewType() == FilterManagementViewType.Favorite.ordinal()) {
                FilterManagementFavoriteFilterItem filterItem = (FilterManagementFavoriteFilterItem) typedListItem;
                selectedFilterlList.add(filterItem.getFoodFilterManagementModel().filterType.id);
            }
        }

        return selectedFilterlList;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemViewType();
    }

    /**
     * True when a favorite item has the given filter id.
     */
    public boolean isFavorite(int position) {
        // Linear scan over all rows; the first favorite row whose filter id matches ends the scan
        // with true.
        for (TypedListItem typedListItem : items) {
            if (typedListItem.getItemViewType() == FilterManagementViewType.Favorite.ordinal()) {
                FilterManagementFavoriteFilterItem filterItem = (FilterManagementFavoriteFilterItem) typedListItem;
                if (filterItem.getFoodFilterManagementModel().filterType.id == position) return true;
            }
        }

        return false;

    }

    /**
     * Exchanges two rows, then tells RecyclerView that one row moved. For adjacent positions such
     * as 3 and 4, a swap and a move give the same order. Always returns true.
     */
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * A previous list object other than the new one is emptied in place, which also empties any
     * outside reference to it. No change is notified here.
     */
    public void setItems(List<TypedListItem> items) {
        if (this.items != items) this.items.clear();
        this.items = items;
    }


    @Override
    public void onBindViewHolder(FilterListBaseViewHolder holder, int position) {

        TypedListItem typedListItem = items.get(position);
        holder.update(typedListItem);
    }


    /**
     * Picks the layout and holder by comparing viewType with each FilterManagementViewType ordinal
     * in turn. A value that matches none of them returns null.
     */
    @Override
    public FilterListBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        FilterListBaseViewHolder filterListBaseViewHolder = null;

        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (viewType == FilterManagementViewType.Title.ordinal()) {
            v = inflater.inflate(R.layout.filter_management_title_view, parent, false);
            filterListBaseViewHolder = new FilterManagmentTitleViewHolder(v);

        } else if (viewType == FilterManagementViewType.Filter.ordinal()) {
            v = inflater.inflate(R.layout.filter_management_filter_view, parent, false);
            filterListBaseViewHolder = new FilterManagmentFilterViewHolder(v, listener);

        } else if (viewType == FilterManagementViewType.DividingLine.ordinal()) {
            v = inflater.inflate(R.layout.filter_management_dividing_line_view, parent, false);
            filterListBaseViewHolder = new FilterManagmentDividingLineViewHolder(v);

        } else if (viewType == FilterManagementViewType.Favorite.ordinal()) {
            v = inflater.inflate(R.layout.filter_management_favorite_view, parent, false);
            filterListBaseViewHolder = new FilterManagmentFavoriteViewHolder(v, listener);
        }

        return filterListBaseViewHolder;
    }


    /**
     * Callbacks that the filter and favorite holders use to report a drag start, and a favorite
     * click together with its model.
     */
    public interface Listener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);

        void onClickFavorite(FoodFilterManagementModel foodFilterManagementModel, RecyclerView.ViewHolder holder);
    }


}
