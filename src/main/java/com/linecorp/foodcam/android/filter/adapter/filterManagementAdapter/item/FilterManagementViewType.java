/*
 * Row kinds; each constant's ordinal is used as the RecyclerView view type.
 */
package com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.item;

public enum FilterManagementViewType {

    Title,
    Filter,
    Favorite,
    DividingLine

}
