/*
 * Row with no data that the adapter renders as a dividing line, identified by its view type.
 */
package com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.item;

import unnamed.TypedListItem;

public class FilterManagementDividingLineItem extends TypedListItem {


    public FilterManagementDividingLineItem() {
        super();

    }


    @Override
    public int getItemViewType() {
        return FilterManagementViewType.DividingLine.ordinal();
    }

}
