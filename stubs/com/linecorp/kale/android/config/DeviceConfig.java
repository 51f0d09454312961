/*
 * Stand-in for the rendering engine's com.linecorp.kale.android.config.DeviceConfig: the device
 * description handed to the engine (model, OS level, processor count).
 */
package com.linecorp.kale.android.config;

import android.os.Build;

public class DeviceConfig {
    public static final DeviceConfig INSTANCE = new DeviceConfig();

    public String manufacturer = Build.MANUFACTURER;
    public String model = Build.MODEL;
    public int sdkInt = Build.VERSION.SDK_INT;
    public int processorCount = Runtime.getRuntime().availableProcessors();
    /** Engine device level (higher = more capable); the app may lower it. */
    public int level = 2;
}
