/*
 * Follows one touch gesture from the down event to the lift and calls the listener once if the
 * gesture ends as a mostly vertical downward drag. onTouch returns true only for the event that
 * fires the listener.
 */
package unnamed;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;


/**
 * Swipe-down detector for the viewer's pager (the same rule as the touch handler of
 * VerticalSwipeViewPager): one finger, over 50 dp down, dy / dx above 0.6, never upward, never more
 * than 120 px sideways.
 */
public class VerticalSwipeHelper {
    public interface Listener {
        void onSwipeDown();
    }

    private Listener listener;
    private PointF p;
    private int swipeThreshold = -1;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // The 50 dp threshold is converted to pixels on the first touch; -1 means it has not been
        // computed yet.
        if (swipeThreshold < 0) {
            swipeThreshold = DensityUtil.toPixels(50.0F);
        }
        // A second finger drops the gesture, and the gesture only restarts at the next
        // ACTION_DOWN.
        if (event.getPointerCount() != 1) {
            p = null;
            return false;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                p = new PointF(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (p != null) {
                    // Once the finger drifts too far sideways or moves upward, p is cleared and
                    // this gesture can no longer fire.
                    if (Math.abs(p.x - event.getX()) > 120 || event.getY() < p.y) {
                        p = null;
                    }
                }
                break;
            // A cancel is judged like a lift, so a cancelled gesture that meets the rule still
            // fires.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (p == null) {
                    break;
                }
                float dx = Math.abs(event.getX() - p.x);
                float dy = Math.abs(event.getY() - p.y);
                p = null;
                // Example: down at (100, 100), up at (160, 300) gives dx 60 and dy 200, a ratio of
                // about 3.3, so the listener fires if 200 px exceeds the threshold. When dx is 0
                // the ratio is infinite and still passes.
                if (dy > swipeThreshold && dy / dx > 0.6F && listener != null) {
                    listener.onSwipeDown();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
