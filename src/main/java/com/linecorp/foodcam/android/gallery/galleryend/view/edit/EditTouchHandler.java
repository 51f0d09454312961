/*
 * Touch listener for the edit preview. Each event goes to a TouchGestureDetector first, then a
 * masked-action switch. A finger that stays down and within 8 dp for 100 ms fires
 * longPressRunnable, telling the callback to show the original picture. Lifting or cancelling
 * hides it again. A lift that covers more than 20 dp horizontally, and more horizontally than
 * vertically, selects the previous or next item through the controller's renderer.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit;

import android.app.Activity;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel;

import unnamed.DensityUtil;
import unnamed.GalleryViewerController;
import unnamed.TouchGestureDetector;

public class EditTouchHandler implements View.OnTouchListener {
    private float currentX;
    private float currentY;
    private float downX;
    private float downY;

    /**
     * Both thresholds are converted from dp to pixels once, when the class loads.
     */
    private static final int swipeThreshold = DensityUtil.dpToPx(20f);
    private static final float touchSlop = DensityUtil.dpToPx(8f);

    private TouchGestureDetector gestureDetector;
    private GalleryViewerController controller;

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the handler must be
     * built on a thread that has one, such as the UI thread.
     */
    private Handler handler = new Handler();
    private TouchCallback listener;

    public interface TouchCallback {
        void onOriginalViewToggled(boolean showOriginal);
    }


    public EditTouchHandler(Activity activity, GalleryViewerController controller, GalleryViewModel model,
                            TouchCallback listener) {
        this.controller = controller;

        // gestureListener is declared below but is a field initializer, and Java runs field
        // initializers before the constructor body, so it is already set here.
        gestureDetector = new TouchGestureDetector(activity, gestureListener);
        this.listener = listener;
    }

    private GestureDetector.SimpleOnGestureListener gestureListener = new EditGestureListener(this);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The masked action strips the pointer index, so secondary-pointer events such as
        // ACTION_POINTER_DOWN match no case and only reach the gesture detector.
        int action = event.getActionMasked();

        gestureDetector.onTouchEvent(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // The runnable fires only if neither a move past touchSlop nor a lift or cancel
                // removes it within 100 ms.
                handler.postDelayed(longPressRunnable, 100);
                break;

            case MotionEvent.ACTION_MOVE:
                currentX = event.getX();
                currentY = event.getY();
                float deltaX = Math.abs(currentX - downX);
                float deltaY = Math.abs(currentY - downY);
                // A move past the slop on either axis cancels the pending runnable; both sides are
                // plain comparisons, so the non-short-circuit | behaves like ||.
                if ((deltaX > touchSlop) | (deltaY > touchSlop)) {
                    handler.removeCallbacks(longPressRunnable);
                }
                break;

            case MotionEvent.ACTION_UP:
                // hide original view
                handler.removeCallbacks(longPressRunnable);

                currentX = event.getX();
                currentY = event.getY();

                float deltaX2 = Math.abs(currentX - downX);
                float deltaY2 = Math.abs(currentY - downY);
                // Example at 2 px per dp, threshold 40 px: down at x=300,y=500 and up at
                // x=200,y=530 gives deltaX2=100 > 40 and 100 > 30, and since x decreased,
                // selectNext runs; the mirrored swipe runs selectPrevious.
                if (deltaX2 > swipeThreshold) {
                    if (deltaX2 > deltaY2) {
                        if (currentX > downX) {
                            controller.getRenderer().selectPrevious();
                        } else {
                            controller.getRenderer().selectNext();
                        }
                    }
                }

                // The original view is hidden on every lift, whether or not the runnable fired.
                if (listener != null) {
                    ((TouchCallback) listener).onOriginalViewToggled(false);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPressRunnable);
                if (listener != null) {
                    listener.onOriginalViewToggled(false);
                }
                break;
        }

        return true;
    }

    /**
     * Posted on ACTION_DOWN; it is removed on a large move, on lift and on cancel.
     */
    private Runnable longPressRunnable = () -> {
        if (listener != null) {
            ((TouchCallback) listener).onOriginalViewToggled(true);
        }
    };

}
