package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.hardware.Camera;
import android.os.Build;

import com.linecorp.foodcam.android.FoodApplication;

import java.util.Locale;

/**
 * Device classes and device checks of the camera: which {@link DeviceLevel} a device gets (from
 * its memory, CPU cores and GL texture limit), the maker checks the save-route code needs, and
 * the checks for devices the camera cannot run on.
 */
public class CameraConfig {

    /** Texture limit assumed until a GL context has measured the real one. */
    public static final int DEFAULT_MAX_TEXTURE_SIZE = 2048;

    static final long GB = 1024L * 1024L * 1024L;

    /**
     * Performance class of a device, from C (weakest) to S. {@code deviceLevel} is the value
     * stored in the preferences; {@code level} and {@code rank} order the classes; the sizes are
     * the picture, video and texture sizes the camera uses on such a device.
     */
    public enum DeviceLevel {
        //        stored level rank kuru base  max   video fps defW  recommend scale levelValue
        LEVEL_C(0, 0, 0, 0, 1280, 1600, 480, 24, 480, 1280, 0.5F, 1),
        LEVEL_B(1, 1, 1, 1, 1600, 2048, 720, 30, 720, 1600, 0.75F, 2),
        LEVEL_A(2, 2, 2, 2, 1920, 2560, 720, 30, 720, 2048, 1.0F, 3),
        LEVEL_S(3, 3, 3, 3, 1920, 3264, 1080, 30, 1080, 2560, 1.0F, 4);

        public final int deviceLevel;
        public final int level;
        public final int rank;
        public final int kuruValue;
        /** Long edge of the preview/picture size the camera looks for first. */
        public final int baseWidth;
        /** Largest picture width used (also capped by the texture limit). */
        public final int maxWidth;
        /** Width of recorded videos. */
        public final int videoWidth;
        /** Frame rate assumed when a video does not tell its own. */
        public final int defaultFps;
        /** Width assumed when a video does not tell its own. */
        public final int defaultWidth;
        /** Long edge of bitmaps loaded for editing. */
        public final int recommendSize;
        /** Scale of the preview texture against the view. */
        public final float textureScale;
        /** Value in the geo-mark package names of this class. */
        public final int levelValue;

        DeviceLevel(int deviceLevel, int level, int rank, int kuruValue, int baseWidth, int maxWidth,
                    int videoWidth, int defaultFps, int defaultWidth, int recommendSize,
                    float textureScale, int levelValue) {
            this.deviceLevel = deviceLevel;
            this.level = level;
            this.rank = rank;
            this.kuruValue = kuruValue;
            this.baseWidth = baseWidth;
            this.maxWidth = maxWidth;
            this.videoWidth = videoWidth;
            this.defaultFps = defaultFps;
            this.defaultWidth = defaultWidth;
            this.recommendSize = recommendSize;
            this.textureScale = textureScale;
            this.levelValue = levelValue;
        }

        /** The class stored as value; an unknown value (-1: never detected) gives LEVEL_B. */
        public static DeviceLevel fromValue(int value) {
            for (DeviceLevel l : values()) {
                if (l.deviceLevel == value) {
                    return l;
                }
            }
            return LEVEL_B;
        }
    }

    /** Detects the class of this device again (same as {@link #detectDeviceLevel()}). */
    public static DeviceLevel create() {
        return detectDeviceLevel();
    }

    /**
     * S: 3 GB memory, 8 cores and 4096 texture limit or more; A: 2 GB, 4 cores; B: 1 GB;
     * otherwise C. A device that reports no memory size counts as B.
     */
    public static DeviceLevel detectDeviceLevel() {
        long totalMem = totalMemory();
        int cores = Runtime.getRuntime().availableProcessors();
        int maxTexture = DeviceInfoPrefs.getInstance().getMaxTextureSize();
        if (totalMem <= 0) {
            return DeviceLevel.LEVEL_B;
        }
        if (totalMem >= 3 * GB - GB / 4 && cores >= 8 && maxTexture >= 4096) {
            return DeviceLevel.LEVEL_S;
        }
        if (totalMem >= 2 * GB - GB / 4 && cores >= 4 && maxTexture >= 2048) {
            return DeviceLevel.LEVEL_A;
        }
        if (totalMem >= GB - GB / 4) {
            return DeviceLevel.LEVEL_B;
        }
        return DeviceLevel.LEVEL_C;
    }

    static ActivityManager activityManager() {
        Context context = FoodApplication.getContext();
        return context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    static long totalMemory() {
        ActivityManager am = activityManager();
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    /* ---------- makers ---------- */

    static String manufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
    }

    public static boolean isVivo() {
        return manufacturer().contains("vivo");
    }

    public static boolean isMeizu() {
        return manufacturer().contains("meizu");
    }

    /** Meizu by maker, brand or its Flyme system build. */
    public static boolean isMeizuDevice() {
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.US);
        String display = Build.DISPLAY == null ? "" : Build.DISPLAY.toLowerCase(Locale.US);
        return isMeizu() || brand.contains("meizu") || display.contains("flyme");
    }

    /* ---------- devices the camera cannot run on ---------- */

    /** Older than Android 4.3: no EGL14 and no encoder input surface. */
    public static boolean isFirstUnsupportedDevice() {
        return Build.VERSION.SDK_INT < 18;
    }

    /** Reports a GL ES version below 2.0 (0 = not reported, not counted). */
    public static boolean isSecondUnsupportedDevice() {
        ActivityManager am = activityManager();
        if (am == null) {
            return false;
        }
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        return info != null && info.reqGlEsVersion != 0 && info.reqGlEsVersion < 0x20000;
    }

    /** Marked by the system as a low-memory device. */
    public static boolean isThirdUnsupportedDevice() {
        ActivityManager am = activityManager();
        return am != null && am.isLowRamDevice();
    }

    /** A measured texture limit below 2048. */
    public static boolean isFourthUnsupportedDevice() {
        int max = DeviceInfoPrefs.getInstance().getMaxTextureSize();
        return max > 0 && max < 2048;
    }

    /** No camera at all. */
    public static boolean isFifthUnsupportedDevice() {
        try {
            return Camera.getNumberOfCameras() == 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** None of the processor types the native engine is built for (an empty list is not counted). */
    public static boolean isSixthUnsupportedDevice() {
        String[] abis = Build.SUPPORTED_ABIS;
        if (abis == null || abis.length == 0) {
            return false;
        }
        for (String abi : abis) {
            if (abi != null && (abi.startsWith("arm") || abi.startsWith("x86"))) {
                return false;
            }
        }
        return true;
    }

    /** A single processor core. */
    public static boolean isSeventhUnsupportedDevice() {
        return Runtime.getRuntime().availableProcessors() < 2;
    }
}
