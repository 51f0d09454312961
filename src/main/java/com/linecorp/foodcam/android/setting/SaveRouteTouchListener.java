/*
 * Passes each touch that reaches the route RecyclerView to the activity's gestureDetector. The
 * list intercepts the gesture whenever the detector reports it as handled; the other two callbacks
 * do nothing.
 */
package com.linecorp.foodcam.android.setting;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

class SaveRouteTouchListener implements RecyclerView.OnItemTouchListener {
    final SetSaveRouteActivity activity;

    SaveRouteTouchListener(SetSaveRouteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
         return activity.gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
