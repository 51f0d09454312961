/*
 * Binds a flat list of typed filter-list rows to a RecyclerView, picking one of four layouts and
 * holders for each row from the row's view-type number. The caller supplies the rows
 * (FilterListItemFactory builds them), the selected-filter source and a click listener. The
 * adapter hands the selected-filter source and the listener to the filter and favorite holders,
 * which report taps back through Listener. Replacing rows with setItems alone shows nothing until
 * the caller notifies the adapter, while setItemsWithAnimation works out and sends the change
 * itself.
 */
package com.linecorp.foodcam.android.filter.adapter.filterListAdapter;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.item.FilterListItem;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FilterListModeInterface;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.viewHolder.FilterListBannerViewHolder;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.viewHolder.FilterListDividingLineViewHolder;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.viewHolder.FilterListFavoriteViewHolder;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.viewHolder.FilterListViewHolder;

import java.util.ArrayList;
import java.util.List;

import unnamed.FilterListBaseViewHolder;
import unnamed.TypedListItem;
import unnamed.Logger;
import unnamed.TraceCategories;

public class FilterListAdapter extends RecyclerView.Adapter<FilterListBaseViewHolder> {

    protected static final Logger LOG = TraceCategories.CAMERA;

    /**
     * Callbacks fired by the filter and favorite row holders, which pass the row's list model
     * rather than a position.
     */
    public interface Listener {
        void onClickFilter(FoodFilterListModel foodFilterCameraModel);
        void onLongClickFilter(FoodFilterListModel foodFilterCameraModel);
        void onClickFavorite(FoodFilterListModel foodFilterCameraModel);
        void onLongClickFavorite(FoodFilterListModel foodFilterCameraModel);
    }

    private Context context;
    /**
     * The caller owns this list and the adapter reads it in place, so a change made from outside
     * needs a notify call before it shows.
     */
    private List<TypedListItem> items;
    private Listener listener;

    private FilterListModeInterface filterListModeInterface;

    public FilterListAdapter(Context context,  List<TypedListItem>  items, FilterListModeInterface filterListModeInterface, Listener listener) {
        super();
        this.context = context;
        this.items = items;
        this.filterListModeInterface = filterListModeInterface;
        this.listener = listener;
    }

    @Override
    public int getItemCount() { return this.items.size(); }

    @Override
    public int getItemViewType(int position) {
        // Each row reports its FoodFilterListModelType ordinal: Filter 0, Favorite 1, DividingLine
        // 2, Banner 3. onCreateViewHolder matches on the same numbers.
        return items.get(position).getItemViewType();
    }

    /**
     * True only for a Filter row that starts a group other than the first, which lets a gap
     * separate groups. Favorite, banner and dividing-line rows always give false.
     */
    public boolean isVisibleLeftSpaceView(int position) {
        int itemType = getItemViewType(position);
        if (itemType == FoodFilterListModel.FoodFilterListModelType.Filter.ordinal()) {
            FilterListItem item = (FilterListItem)items.get(position);

            if (item.getFoodFilterModel().foodFilterModel.isFirstFilterInGroup && ! item.getFoodFilterModel().foodFilterModel.isFirstGroup)
                return true;

        }

        return false;
    }

    /**
     * Swaps the reference only and sends no change notification.
     */
    public void setItems(List<TypedListItem>  items) {
        this.items = items;
    }

    public void setItemsWithAnimation(List<TypedListItem>  updatedItems) {
        // The old rows are copied before the swap so the diff compares the previous contents
        // against the new list.
        List<TypedListItem> oldItems = new ArrayList<>(this.items);
        setItems(updatedItems);

        // The diff turns the difference into insert, remove, move and change notifications, so the
        // RecyclerView can animate rows instead of redrawing the whole list.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new FilterDiffUtilCallback(oldItems, updatedItems));
        result.dispatchUpdatesTo(this);
    }

    @Override
    public void onBindViewHolder(FilterListBaseViewHolder viewHolder, int position) {
        // Each holder type draws from its own item class, so the item at a position must match the
        // view type that created the holder.
        viewHolder.update(items.get(position));
    }


    @Override
    public FilterListBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        FilterListBaseViewHolder vh = null;

        // Filter and favorite rows share one layout but use different holders; the banner and
        // dividing-line rows each have their own layout.
        if (viewType == FoodFilterListModel.FoodFilterListModelType.Filter.ordinal()) {
            View convertView = inflater.inflate(R.layout.filter_list_view, parent, false);
            vh = new FilterListViewHolder(convertView, context, filterListModeInterface, listener);

        } else if (viewType == FoodFilterListModel.FoodFilterListModelType.Banner.ordinal()) {
            View convertView = inflater.inflate(R.layout.filter_list_info_view, parent, false);
            vh = new FilterListBannerViewHolder(convertView, context);

        } else if (viewType == FoodFilterListModel.FoodFilterListModelType.Favorite.ordinal()) {
            View convertView = inflater.inflate(R.layout.filter_list_view, parent, false);
            vh = new FilterListFavoriteViewHolder(convertView, context, filterListModeInterface, listener);

        } else if (viewType == FoodFilterListModel.FoodFilterListModelType.DividingLine.ordinal()) {
            View convertView = inflater.inflate(R.layout.filter_list_dividing_live_view, parent, false);
            vh = new FilterListDividingLineViewHolder(convertView);
        }


        return vh;
    }

}
