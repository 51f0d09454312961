/*
 * Header row holding a group's name. The factory adds one before each group's rows, and it reports
 * the Title view type.
 */
package com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.item;

import unnamed.TypedListItem;

public class FilterManagementTitleItem extends TypedListItem {

    private String groupName;

    public FilterManagementTitleItem(String groupName) {
        super();
        this.groupName = groupName;
    }


    public String getGroupName() {
        return groupName;
    }

    @Override
    public int getItemViewType() {
        return FilterManagementViewType.Title.ordinal();
    }

}
