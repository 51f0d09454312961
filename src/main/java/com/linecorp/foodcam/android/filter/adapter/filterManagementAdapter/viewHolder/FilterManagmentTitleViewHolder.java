/*
 * View holder for a group title row, showing the group's name in the bound text view.
 */
package com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.viewHolder;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.item.FilterManagementTitleItem;

import unnamed.FilterListBaseViewHolder;
import unnamed.TextViewBinding;

public class FilterManagmentTitleViewHolder extends FilterListBaseViewHolder<FilterManagementTitleItem> {

    private TextViewBinding filterManagementTitleViewBinding;

    public FilterManagmentTitleViewHolder(View itemView) {
        super(itemView);

        filterManagementTitleViewBinding = DataBindingUtil.bind(itemView);

    }

    @Override
    public void update(FilterManagementTitleItem item) {
        // Runs on every bind, replacing any text left from an earlier title this holder showed.
        filterManagementTitleViewBinding.textView.setText(item.getGroupName());
    }
}
