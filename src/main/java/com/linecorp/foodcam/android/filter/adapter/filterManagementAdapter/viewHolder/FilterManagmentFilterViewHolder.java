/*
 * Shows one filter in the management list with its thumbnail, name and a favorite toggle. Each
 * bind reads the favorites store to pick the on or off icon, and a tap on the favorite area passes
 * the bound item's model and this holder to the adapter listener.
 */
package com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.viewHolder;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.FilterManagementAdapter;
import com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.item.FilterManagementFilterItem;
import com.linecorp.foodcam.android.filter.db.FilterFavoriteDBManager;

import unnamed.CornerTransformation;
import unnamed.DensityUtil;
import unnamed.GlideApp;
import unnamed.FilterManagementItemBinding;
import unnamed.FilterListBaseViewHolder;
import unnamed.RequestOptions;

public class FilterManagmentFilterViewHolder extends FilterListBaseViewHolder<FilterManagementFilterItem> {

    private FilterManagementItemBinding filterManagementFilterViewBinding;
    private FilterManagementAdapter.Listener listener;
    private FilterManagementFilterItem filterManagementFilterItem;

    public FilterManagmentFilterViewHolder(View itemView, FilterManagementAdapter.Listener listener) {
        super(itemView);
        filterManagementFilterViewBinding = DataBindingUtil.bind(itemView);
        this.listener = listener;
        filterManagementFilterViewBinding.favoriteArea.setOnClickListener(onClickListener);

    }

    /**
     * Created by a field initializer, so it is ready when the constructor attaches it; it passes
     * the item stored by the last update, which is null until the first bind.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            listener.onClickFavorite(filterManagementFilterItem.getFoodFilterModel(), FilterManagmentFilterViewHolder.this);

        }
    };

    /**
     * Asks the favorites store on every call, so the icon follows its current content at each bind
     * rather than a cached flag.
     */
    private boolean isFavorite(int filterId) {
        return FilterFavoriteDBManager.INSTRANCE.getFilterFavoriteDB().hasId(filterId);
    }

    @Override
    public void update(FilterManagementFilterItem filterManagementFilterItem) {
        GlideApp.with(filterManagementFilterViewBinding.thumbnailImage)
                .load(filterManagementFilterItem.getFoodFilterModel().filterType.filterThumbId)
                .apply(new RequestOptions().transform(new CornerTransformation(DensityUtil.dpToPx(2.f))))
                .into(filterManagementFilterViewBinding.thumbnailImage);

        filterManagementFilterViewBinding.nameText.setText(filterManagementFilterItem.getFoodFilterModel().filterType.getIconName());
        // Setting a drawable in both branches matters because a reused holder may still show the
        // previous row's icon.
        if (isFavorite(filterManagementFilterItem.getFoodFilterModel().filterType.id)) {
            filterManagementFilterViewBinding.favoriteIcon.setBackgroundResource(R.drawable.filter_list_favorit_on);
        } else {
            filterManagementFilterViewBinding.favoriteIcon.setBackgroundResource(R.drawable.filter_list_favorit_off);
        }
        this.filterManagementFilterItem = filterManagementFilterItem;
    }
}
