/*
 * Handles touches on the video edit preview. A press schedules OriginalViewTapTask on the given
 * view after 100 ms; moving past 8 dp on either axis, lifting or cancelling removes it. On lift, a
 * horizontal move longer than 20 dp that also exceeds the vertical move is sent to the viewer
 * controller's swipe handler as a right or left swipe. The render layout's camera-render skip is
 * switched off again on every lift or cancel. Every event is also fed to a TouchGestureDetector
 * and consumed.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel;

import unnamed.DensityUtil;
import unnamed.GalleryViewerController;
import unnamed.TouchGestureDetector;

public class SwipeTouchListener implements View.OnTouchListener {

    /**
     * Expected to be a VideoEditPreviewListener; onTouch casts it to reach the video render
     * layout.
     */
    SwipeListener listener;
    private final int minSwipeDistance;
    private float downX;
    private float downY;
    private float currentX;
    private float currentY;
    private Runnable tapRunnable;
    private View view;
    private TouchGestureDetector gestureDetector;
    private GestureDetector.SimpleOnGestureListener gestureListener;
    private GalleryViewerController viewerController;
    /**
     * How far a press may drift before it stops counting as a hold; converted from 8 dp once, when
     * the class loads.
     */
    private static final float touchSlop = DensityUtil.dpToPx(8.0F);

    public SwipeTouchListener(Activity activity, final SwipeTouchListener.SwipeListener listener, View view,
                              final GalleryViewerController viewerController, GalleryViewModel model) {
        // Horizontal distance a lift must exceed to count as a swipe.
        this.minSwipeDistance = DensityUtil.dpToPx(20.0F);
        this.tapRunnable = new OriginalViewTapTask(this);
        this.gestureListener = new TapGestureListener(this);
        this.view = view;
        this.listener = listener;
        this.viewerController = viewerController;

        this.gestureDetector = new TouchGestureDetector(activity, gestureListener);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();

        // The gesture detector receives every event before the switch, whatever its action.
        this.gestureDetector.onTouchEvent(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                this.downX = event.getX();
                this.downY = event.getY();

                if (this.view != null) {
                    // Removing before posting keeps at most one pending task, even if a down
                    // arrives while an earlier one is still queued.
                    this.view.removeCallbacks(this.tapRunnable);
                    this.view.postDelayed(this.tapRunnable, 100L);
                }
                break;
            }


            case MotionEvent.ACTION_MOVE: {
                this.currentX = event.getX();
                this.currentY = event.getY();

                float deltaX = Math.abs(this.currentX - this.downX);
                float deltaY = Math.abs(this.currentY - this.downY);
                // Example: a 10 dp sideways drag passes the 8 dp slop, so the pending task is
                // removed and the hold never fires.
                if ((deltaX > touchSlop) | (deltaY > touchSlop)) {
                    if (this.view != null) {
                        this.view.removeCallbacks(this.tapRunnable);
                    }
                }

                break;
            }

            // The hold is cancelled first, so a lift within 100 ms never runs OriginalViewTapTask.
            // The camera-render skip that the task may have set is cleared on every lift.
            case MotionEvent.ACTION_UP: {
                if (this.view != null) {
                    this.view.removeCallbacks(this.tapRunnable);
                }
                this.currentX = event.getX();
                this.currentY = event.getY();

                float deltaX = Math.abs(this.currentX - this.downX);
                float deltaY = Math.abs(this.currentY - this.downY);
                // Example: with 20 dp equal to 40 px, a down at x=100 and an up at x=160 with 10
                // px of vertical drift give deltaX 60 > 40 and 60 > 10, so onSwipeRight runs.
                // Equal horizontal and vertical distance is never a swipe.
                if (deltaX > this.minSwipeDistance && deltaX > deltaY) {
                    // swipe - horizontal
                    if (this.currentX > this.downX) {
                        // finger moved right

                        this.viewerController.getSwipeHandler().onSwipeRight();
                    } else {
                        // finger moved left
                        this.viewerController.getSwipeHandler().onSwipeLeft();
                    }
                }
                ((VideoEditPreviewListener) this.listener).previewLayout.renderLayout.setSkipCameraRender(false);
                break;
            }

            // Same clean-up as a lift, but without swipe detection.
            case MotionEvent.ACTION_CANCEL: {
                if (this.view != null) {
                    this.view.removeCallbacks(this.tapRunnable);
                }
                ((VideoEditPreviewListener) this.listener).previewLayout.renderLayout.setSkipCameraRender(false);
                break;
            }
        }

        // Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture
        // coming to this listener.
        return true;
    }

    /**
     * Declares no methods; it only gives the listener field a type.
     */
    public interface SwipeListener {

    }

}
