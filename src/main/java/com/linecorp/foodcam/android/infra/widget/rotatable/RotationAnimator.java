/*
 * Tracks a display angle from 0 to 359 that moves toward a target at 270 degrees per second along
 * the shorter way round. setOrientation sets the target, direction and end time; getCurrentAngle
 * derives the angle from the clock on each call and invalidates the view until the end time
 * passes, then snaps to the target.
 */
package com.linecorp.foodcam.android.infra.widget.rotatable;

import android.view.View;
import android.view.animation.AnimationUtils;

public class RotationAnimator implements Rotatable {
    private View view;

    private int currentAngle = 0;
    private int startAngle = 0;
    private int targetAngle = 0;
    private boolean clockwise = false;
    private boolean animate = true;
    private long startTime = 0;
    private long endTime = 0;

    public RotationAnimator(final View view) {
        this.view = view;
    }

    /**
     * @return The current angle of the image (Should be displayed). Full 360
     * degrees.
     */
    public int getCurrentAngle() {
        if (currentAngle != targetAngle) {
            long time = AnimationUtils.currentAnimationTimeMillis();
            if (time < endTime) {
                int delta = (int) (time - startTime);
                if (!clockwise) {
                    delta = -delta;
                }
                // After 200 ms the angle has moved 54 degrees; going the negative way from 0 gives
                // -54, stored as 306.
                int angle = startAngle + delta * 270 / 1000;
                if (angle >= 0) {
                    currentAngle = angle % 360;
                } else {
                    currentAngle = 360 + angle % 360;
                }
                view.invalidate();
            } else {
                currentAngle = targetAngle;
            }
        }

        return currentAngle;
    }

    public void setOrientation(int degree, boolean animation) {
        animate = animation;

        int newAngle;
        if (degree >= 0) {
            newAngle = degree % 360;
        } else {
            // Negative inputs wrap upward, so -90 becomes 270.
            newAngle = 360 + degree % 360;
        }

        if (newAngle == targetAngle) {
            return;
        }

        targetAngle = newAngle;
        if (animate) {
            startAngle = currentAngle;
            startTime = AnimationUtils.currentAnimationTimeMillis();

            // Determine direction.
            int diff = targetAngle - currentAngle;
            if (diff < 0) {
                diff += 360;
            }
            // diff is first made 0 to 359, then anything over 180 turns negative: from 0 to 270
            // gives -90, a negative turn lasting 90*1000/270 = 333 ms.
            if (diff > 180) {
                diff = diff - 360;
            }
            clockwise = diff >= 0;

            // Rotation speed is 270 degrees per second.
            endTime = startTime + Math.abs(diff) * 1000 / 270;
        } else {
            currentAngle = targetAngle;
        }
        view.invalidate();
    }
}
