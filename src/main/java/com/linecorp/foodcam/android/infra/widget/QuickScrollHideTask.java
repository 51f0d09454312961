/*
 * Runnable that fades a RecyclerViewQuickScroll's scroll bar and thumb views to INVISIBLE with
 * ViewAnimationHelper, both over 200 ms and started in the same run.
 */
package com.linecorp.foodcam.android.infra.widget;

import android.view.View;

import unnamed.ViewAnimationHelper;

class QuickScrollHideTask implements Runnable {
    final RecyclerViewQuickScroll quickScroll;

    QuickScrollHideTask(RecyclerViewQuickScroll quickScroll) {
        this.quickScroll = quickScroll;
    }

    @Override
    public void run() {
        ViewAnimationHelper.setVisibilityWithAlpha(this.quickScroll.scrollBarView, View.INVISIBLE, true, 200);
        ViewAnimationHelper.setVisibilityWithAlpha(this.quickScroll.thumbView, View.INVISIBLE, true, 200);
    }
}
