/*
 * Stand-in for the rendering engine's com.linecorp.kuru.impl.CameraDisplayOrientationHelper: works
 * out a camera's facing and the preview rotation for the current display rotation.
 */
package com.linecorp.kuru.impl;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

public final class CameraDisplayOrientationHelper {
    private CameraDisplayOrientationHelper() {
    }

    public static class Result {
        /** True for a front (selfie) camera. */
        public boolean facing;
        /** Sensor orientation in degrees. */
        public int cameraOrientation;
        /** Degrees to rotate the preview by for the display (as Camera.setDisplayOrientation). */
        public int displayOrientation;
    }

    public static Result getOrientation(Activity activity, int cameraId) {
        Result result = new Result();
        int degrees = 0;
        if (activity != null && activity.getWindowManager() != null) {
            switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    degrees = 0;
                    break;
            }
        }
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            result.facing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            result.cameraOrientation = info.orientation;
            if (result.facing) {
                result.displayOrientation = (360 - (info.orientation + degrees) % 360) % 360;
            } else {
                result.displayOrientation = (info.orientation - degrees + 360) % 360;
            }
        } catch (RuntimeException e) {
            result.facing = cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
            result.displayOrientation = 90;
        }
        return result;
    }
}
