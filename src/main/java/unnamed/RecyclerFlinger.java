/*
 * Drives drag selection as a RecyclerView item-touch listener. Once startSelection arms it,
 * onInterceptTouchEvent claims the gesture, onTouchEvent turns each move into a covered range of
 * adapter positions and an edge-scroll speed, and stop() disarms it on lift or cancel. The anchor
 * cell and the last reported range are kept so that only changes reach the listener. Auto-scroll
 * keeps an OverScroller running while the finger stays near an edge, and updateScroll re-checks
 * the cell under the finger after each scroll step.
 */
package unnamed;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

/**
 * Drag-to-select over the photo grid: after startSelection(position) (a long press), moving the
 * finger reports the range of cells passed over, and holding it near the top or bottom edge
 * scrolls the list.
 */
public class RecyclerFlinger implements RecyclerView.OnItemTouchListener {
    public interface GestureListener {
        /** Cells from start to end (inclusive, in adapter positions) are now covered by the drag. */
        void onSelectionChanged(int start, int end, boolean selected);
    }

    private static final int EDGE_DP = 56;
    private static final int MAX_SCROLL_DP = 16;

    RecyclerView mRecyclerView;
    OverScroller mScroller;
    final Runnable mScrollRunnable = new SmoothScrollRunnable(this);
    /**
     * Signed pixels per auto-scroll step: negative scrolls up, and it is zero when the finger is
     * outside both edge bands.
     */
    int pendingScroll;

    private GestureListener gestureListener;
    private boolean active;
    private int startPosition = RecyclerView.NO_POSITION;
    private int lastStart = RecyclerView.NO_POSITION;
    private int lastEnd = RecyclerView.NO_POSITION;
    private float lastX;
    private float lastY;

    public void setGestureListener(GestureListener listener) {
        this.gestureListener = listener;
    }

    /** Starts a drag selection from the long-pressed cell. */
    public void startSelection(int position) {
        active = true;
        startPosition = position;
        lastStart = position;
        lastEnd = position;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The view is cached here because the selection and auto-scroll code has no other way to
        // reach it.
        mRecyclerView = rv;
        if (!active) {
            return false;
        }
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            stop();
            return false;
        }
        // Claiming the stream while active stops the list from scrolling under the drag and routes
        // later events to onTouchEvent.
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!active) {
            return;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                lastX = e.getX();
                lastY = e.getY();
                updateSelection(lastX, lastY);
                updateAutoScroll(lastY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stop();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void stop() {
        active = false;
        startPosition = RecyclerView.NO_POSITION;
        pendingScroll = 0;
        if (mScroller != null) {
            mScroller.abortAnimation();
        }
        if (mRecyclerView != null) {
            mRecyclerView.removeCallbacks(mScrollRunnable);
        }
    }

    private void updateSelection(float x, float y) {
        if (mRecyclerView == null || startPosition == RecyclerView.NO_POSITION) {
            return;
        }
        View child = mRecyclerView.findChildViewUnder(x, y);
        if (child == null) {
            return;
        }
        int position = mRecyclerView.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Worked example: with anchor 5, last range 5..9 and the finger now over 7, the new range
        // is 5..7. Cells 8 and 9 are released one by one, then 5..7 is reported selected. An
        // unchanged range reports nothing.
        int start = Math.min(startPosition, position);
        int end = Math.max(startPosition, position);
        if (start == lastStart && end == lastEnd) {
            return;
        }
        if (gestureListener != null) {
            // cells that dropped out of the range are released, then the range is (re)selected
            if (lastStart != RecyclerView.NO_POSITION) {
                for (int i = lastStart; i <= lastEnd; i++) {
                    if (i < start || i > end) {
                        gestureListener.onSelectionChanged(i, i, false);
                    }
                }
            }
            gestureListener.onSelectionChanged(start, end, true);
        }
        lastStart = start;
        lastEnd = end;
    }

    private void updateAutoScroll(float y) {
        float density = mRecyclerView.getResources().getDisplayMetrics().density;
        int edge = (int) (EDGE_DP * density);
        int max = (int) (MAX_SCROLL_DP * density);
        int height = mRecyclerView.getHeight();
        if (y < edge) {
            // Speed grows with depth into the band. At density 2, edge is 112 px and max is 32 px,
            // so y = 56 gives -16. The floor of 1 keeps the very rim moving.
            pendingScroll = -Math.max(1, (int) (max * (edge - y) / edge));
        } else if (y > height - edge) {
            pendingScroll = Math.max(1, (int) (max * (y - (height - edge)) / edge));
        } else {
            pendingScroll = 0;
        }
        if (pendingScroll != 0) {
            if (mScroller == null) {
                mScroller = new OverScroller(mRecyclerView.getContext());
            }
            if (mScroller.isFinished()) {
                // A very long scroll keeps the scroller unfinished, so later moves find it running
                // and do not post the runnable again; abortAnimation finishes it.
                mScroller.startScroll(0, 0, 0, 100000, 100000);
                ViewCompat.postOnAnimation(mRecyclerView, mScrollRunnable);
            }
        } else if (mScroller != null) {
            mScroller.abortAnimation();
        }
    }

    /** One auto-scroll step (called each frame while scrolling). */
    void updateScroll(int dy) {
        if (mRecyclerView == null || dy == 0) {
            return;
        }
        mRecyclerView.scrollBy(0, dy);
        // The finger has not moved, but new cells slide under it, so the selection is recomputed
        // from the last touch point.
        updateSelection(lastX, lastY);
    }
}
