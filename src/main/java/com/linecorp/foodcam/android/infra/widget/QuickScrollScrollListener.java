/*
 * Keeps a RecyclerViewQuickScroll in step with list scrolling while the thumb is not being
 * dragged. It shows the bars while scrolling, schedules hiding when idle, and moves the thumb.
 */
package com.linecorp.foodcam.android.infra.widget;

import android.support.v7.widget.RecyclerView;

class QuickScrollScrollListener extends RecyclerView.OnScrollListener {
    final RecyclerViewQuickScroll quickScroll;

    QuickScrollScrollListener(RecyclerViewQuickScroll quickScroll) {
        this.quickScroll = quickScroll;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (!quickScroll.dragging) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                quickScroll.scheduleHideBars();
            } else {
                quickScroll.showScrollBars();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int position = this.quickScroll.layoutManager.findFirstVisibleItemPosition();
        int visibleItemCount = this.quickScroll.layoutManager.findLastVisibleItemPosition() - position + 1;

        if (!this.quickScroll.dragging && this.quickScroll.adapter.getItemCount() - visibleItemCount > 0) {
            // Thumb offset is the view height scaled by the first visible position over the count
            // of items that cannot all show. For example, height 1000, 100 items, 10 visible and
            // first 45 gives 1000*45/90 = 500. The check above keeps the divisor positive.
            int thumbPos = this.quickScroll.getHeight() * position / (this.quickScroll.adapter.getItemCount() - visibleItemCount);
            this.quickScroll.moveThumb(thumbPos);
        }
    }
}
