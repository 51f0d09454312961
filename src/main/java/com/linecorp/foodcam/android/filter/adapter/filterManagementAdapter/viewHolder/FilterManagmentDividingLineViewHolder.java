/*
 * View holder for a divider row, binding the row's view once when the holder is created.
 */
package com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.viewHolder;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.item.FilterManagementDividingLineItem;

import unnamed.BaseBinding3;
import unnamed.FilterListBaseViewHolder;

public class FilterManagmentDividingLineViewHolder extends FilterListBaseViewHolder<FilterManagementDividingLineItem> {

    private BaseBinding3 filterManagementDividingLineViewBinding;

    public FilterManagmentDividingLineViewHolder(View itemView) {
        super(itemView);
        filterManagementDividingLineViewBinding = DataBindingUtil.bind(itemView);

    }

    /**
     * Left empty because a divider row carries no data to show, so nothing in the view changes
     * when it is rebound.
     */
    @Override
    public void update(FilterManagementDividingLineItem item) {

    }
}
