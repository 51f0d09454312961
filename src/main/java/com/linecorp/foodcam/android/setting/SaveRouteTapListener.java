/*
 * Gesture listener that turns a single tap on the route list into a save-route choice. It finds
 * the row under the touch and stores that row's route through SaveRouteUtil.setSaveRoute. It then
 * sets the activity result to RESULT_OK if the choice differs from initialRoute, and to
 * RESULT_CANCELED otherwise.
 */
package com.linecorp.foodcam.android.setting;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class SaveRouteTapListener extends GestureDetector.SimpleOnGestureListener {
    final SetSaveRouteActivity activity;
    final SaveRoute initialRoute;

    SaveRouteTapListener(SetSaveRouteActivity activity, SaveRoute initialRoute) {
        this.activity = activity;
        this.initialRoute = initialRoute;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        View childView = activity.routeRecyclerView.findChildViewUnder(event.getX(), event.getY());
        if (null != childView) {
            int position = activity.routeRecyclerView.getChildAdapterPosition(childView);
            // -1 is RecyclerView.NO_POSITION, which is returned for a row that is being removed or
            // is not yet laid out.
            if (-1 == position) {
                return true;
            }

            SaveRoute saveRoute = activity.routeAdapter.getItem(position);
            if (null == saveRoute) {
                return true;
            }

            SaveRouteUtil.setSaveRoute(saveRoute);
            if (initialRoute != saveRoute) {
                activity.setResult(Activity.RESULT_OK);
            } else {
                activity.setResult(Activity.RESULT_CANCELED);
            }

            // Rebinds every row so that the check mark moves to the new route.
            activity.routeAdapter.notifyDataSetChanged();
        }

        return true;
    }
}
