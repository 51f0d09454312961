/*
 * Builds an android.graphics.Matrix from a base rotation and the device orientation, both in
 * degrees. Without flip it rotates by minus the base, then by the device orientation; with flip it
 * rotates by plus the base, then the device orientation, then mirrors vertically.
 */
package com.linecorp.foodcam.android.camera.utils;

import android.graphics.Matrix;

import org.jetbrains.annotations.NotNull;

public final class OrientationMatrix {
    private float baseRotation;
    private float deviceOrientation;

    public final float getDeviceOrientation() {
        return this.deviceOrientation;
    }

    public final void setBaseRotation(float baseRotation) {
        this.baseRotation = baseRotation;
    }

    public final void setDeviceOrientation(float deviceOrientation) {
        this.deviceOrientation = deviceOrientation;
    }

    @NotNull
    public final Matrix createMatrix(boolean flip) {
        Matrix matrix = new Matrix();
        if (flip) {
            // On a fresh identity matrix, preRotate simply sets the first rotation; the post calls
            // then apply in order after it, so the y-mirror comes last.
            matrix.preRotate(baseRotation);
            matrix.postRotate(deviceOrientation);
            matrix.postScale(1, -1);
        } else {
            matrix.preRotate(-baseRotation);
            matrix.postRotate(deviceOrientation);
        }
        return matrix;
    }
}
