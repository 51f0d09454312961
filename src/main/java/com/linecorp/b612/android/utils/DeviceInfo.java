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

    /** Performance class of this device, by letter (S best, C weakest). */
    public enum Level {
        S, A, B, C
    }

    /** The stored device level as a letter; LEVEL_S gives S, LEVEL_C gives C. */
    public static Level getLevel() {
        switch (getDeviceLevelInfo()) {
            case LEVEL_S:
                return Level.S;
            case LEVEL_A:
                return Level.A;
            case LEVEL_B:
                return Level.B;
            default:
                return Level.C;
        }
    }
}
