/*
 * Contract for reporting a moved item and a dismissed position.
 */
package com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.dragAndDrop;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
