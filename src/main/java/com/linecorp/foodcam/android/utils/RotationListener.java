/*
 * Turns raw orientation-sensor angles into quarter-turn steps, adds the display rotation and
 * notifies the listener only when that combined value changes. enable and disable flip the enabled
 * flag on the caller's thread at once, but the sensor is registered or unregistered on
 * BackgroundExecutor. Readings that arrive in between are therefore dropped by the flag check.
 */
package com.linecorp.foodcam.android.utils;

import android.app.Activity;
import android.view.OrientationEventListener;

import com.linecorp.foodcam.android.utils.concurrent.BackgroundExecutor;

import unnamed.ActivityChecks;
import unnamed.DebugFlag;
import unnamed.Logger;

public class RotationListener extends OrientationEventListener {

    public static final Logger LOG = new Logger("food");

    private int mOrientation = 0;

    /**
     * Reset to -1 on each enable, so a value left over from before disable does not suppress the
     * first notification.
     */
    private int compensation = -1;

    private Activity owner;
    private OrientationListener listener;

    private boolean enabled = false;

    public static interface OrientationListener {
        public void onOrientationChanged(int orientation);
    }

    public RotationListener(Activity owner, OrientationListener listener) {
        super(owner);
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void disable() {
        enabled = false;

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                RotationListener.super.disable();
            }
        });
    }

    @Override
    public void enable() {
        enabled = true;
        compensation = -1;

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                RotationListener.super.enable();
            }
        });
    }

    public int getOrientation() {
        return mOrientation;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (!enabled) {
            LOG.debug("onOrientationChanged is ignored");
            return;
        }

        // ORIENTATION_UNKNOWN arrives when the device lies nearly flat; the last snapped value is
        // kept.
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }

        // Snap to the nearest multiple of 90 degrees.
        orientation = (orientation + 45) / 90 * 90;
        // The snap can yield 360 for angles of 315 and up. For example, 330 + 45 = 375, and 375 /
        // 90 * 90 = 360, so the modulo maps it back to 0. By contrast, 50 gives 95 / 90 * 90 = 90.
        orientation = orientation % 360;
        // Stored even when the listener is not called, so getOrientation reports the latest
        // snapped device angle.
        mOrientation = orientation;

        int orientationCompensation = orientation + ActivityChecks.getDisplayRotation(owner);
        orientationCompensation = ActivityChecks.getNormalizedOrientation(orientationCompensation);

        // Drops repeats so the listener hears only changes.
        if (compensation == orientationCompensation) {
            return;
        }

        compensation = orientationCompensation;

        if (DebugFlag.isDebug()) {
            String format = "onOrientationChanged mOrientation = %d, getDisplayRotation = %d, mOrientationCompensation = %d";
            LOG.debug(String.format(format, mOrientation, ActivityChecks.getDisplayRotation(owner), compensation));
        }

        listener.onOrientationChanged(orientationCompensation);
    }
}
