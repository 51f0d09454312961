/*
 * Holds a shared video logger and a frame limit of 30 on Android N and later, otherwise 15.
 */
package com.linecorp.foodcam.android.camera.record.model;

import android.os.Build;

import unnamed.Logger;

public class VideoConfig {
    public static final Logger LOG = new Logger("LCVideo");
    public static final int FRAME_LIMIT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? 30 : 15;
}
