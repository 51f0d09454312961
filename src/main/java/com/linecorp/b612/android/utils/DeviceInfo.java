package com.linecorp.b612.android.utils;

import unnamed.CameraConfig;
import unnamed.DeviceInfoPrefs;

public class DeviceInfo {
    /**
     * Both getters read the same stored device level; this one returns only its kuruValue field.
     */
    public static int getDeviceLevelKuruValue() {
        return DeviceInfoPrefs.getInstance().getDeviceLevelType().kuruValue;
    }
    public static CameraConfig.DeviceLevel getDeviceLevelInfo() {
        return DeviceInfoPrefs.getInstance().getDeviceLevelType();
    }
}
