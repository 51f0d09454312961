/*
 * Decides once whether the device is supported by OR-ing seven CameraConfig checks, and caches the
 * result in a static Boolean so later calls skip the checks.
 */
package com.linecorp.foodcam.android.camera.utils;

import unnamed.CameraConfig;

public class DeviceSupport {

    // Cached result of the device checks; null until first queried.
    private static Boolean unsupported;

    public static boolean isSupported() {
        if (unsupported == null) {
            unsupported = CameraConfig.isFirstUnsupportedDevice() ||
                    CameraConfig.isSecondUnsupportedDevice() ||
                    CameraConfig.isThirdUnsupportedDevice() ||
                    CameraConfig.isFourthUnsupportedDevice() ||
                    CameraConfig.isFifthUnsupportedDevice() ||
                    CameraConfig.isSixthUnsupportedDevice() ||
                    CameraConfig.isSeventhUnsupportedDevice();
        }
        // This is true only when none of the seven checks matched.
        return !unsupported;
    }
}
