/*
 * One animation-frame step of a RecyclerFlinger fling: while the scroller still has an offset to
 * compute, it applies the pending scroll and posts the flinger's scroll runnable for the next
 * frame.
 */
package unnamed;

import android.support.v4.view.ViewCompat;

class SmoothScrollRunnable implements Runnable {
    final /* synthetic */ RecyclerFlinger flinger;

    SmoothScrollRunnable(RecyclerFlinger recyclerFlinger) {
        this.flinger = recyclerFlinger;
    }

    @Override
    public void run() {
        if (this.flinger.mScroller != null && this.flinger.mScroller.computeScrollOffset()) {
            this.flinger.updateScroll(this.flinger.pendingScroll);
            ViewCompat.postOnAnimation(this.flinger.mRecyclerView, this.flinger.mScrollRunnable);
        }
    }
}
