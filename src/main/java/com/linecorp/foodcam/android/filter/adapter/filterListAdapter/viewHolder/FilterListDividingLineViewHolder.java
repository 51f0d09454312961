/*
 * Binds the divider row of the filter list. The row carries no data, so update() leaves the view
 * as inflated.
 */
package com.linecorp.foodcam.android.filter.adapter.filterListAdapter.viewHolder;

import android.view.View;

import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.item.FilterListDividingLineItem;

import unnamed.FilterListBaseViewHolder;

public class FilterListDividingLineViewHolder extends FilterListBaseViewHolder<FilterListDividingLineItem>{
    public FilterListDividingLineViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void update(FilterListDividingLineItem item) {
    }
}
