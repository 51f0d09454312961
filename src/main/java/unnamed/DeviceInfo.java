package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.linecorp.foodcam.android.FoodApplication;

/**
 * Device and app facts the notice SDK sends with its requests and the debug screen shows:
 * Android version, app version name, device model and the app's device serial (sno).
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    /** Android version, e.g. "13". */
    public static String getPlatformVersion() {
        return Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE : "";
    }

    /** The app's version name, e.g. "1.0"; "" when it cannot be read. */
    public static String getAppVersion() {
        Context context = AppConfig.getContext() != null ? AppConfig.getContext() : FoodApplication.getContext();
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** Device model, e.g. "Pixel 7". */
    public static String getDevice() {
        return Build.MODEL != null ? Build.MODEL : "";
    }

    /** The app's device serial (hashed Android id or a stored random id); "" when unavailable. */
    public static String getSerialNumber() {
        Context context = FoodApplication.getContext();
        String sno = context != null ? DeviceIdHelper.getDeviceId(context) : null;
        return sno != null ? sno : "";
    }
}
