package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.infra.widget.SimpleProgressDialog;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * App version, installed packages, free storage and display sizes, and the progress dialog shown
 * over an activity while it waits.
 */
public class ProgressUtils {

    private static final Map<Activity, SimpleProgressDialog> progressDialogs = new WeakHashMap<>();

    static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** versionName of this app, or defaultValue when it cannot be read. */
    public static String getVersionName(Context context, String defaultValue) {
        PackageInfo info = context == null ? null : packageInfo(context);
        if (info == null || info.versionName == null) {
            return defaultValue;
        }
        return info.versionName;
    }

    public static String getAppVersionName(Context context, String defaultValue) {
        return getVersionName(context, defaultValue);
    }

    public static String getAppVersion(Context context, String defaultValue) {
        return getVersionName(context, defaultValue);
    }

    /** versionCode of this app, 0 when it cannot be read. */
    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        Context context = FoodApplication.getContext();
        PackageInfo info = context == null ? null : packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static int getAppVersionCode() {
        return getVersionCode();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Free space, in megabytes, of the storage photos and videos are saved to. */
    public static float getAvailableStorageMb() {
        File dir = Environment.getExternalStorageDirectory();
        if (dir == null || !dir.exists()) {
            Context context = FoodApplication.getContext();
            dir = context == null ? new File(".") : context.getFilesDir();
        }
        // The volume's own figures (StatFs) decide; a volume that reports no blocks at all gives
        // no figures, and then the file system's usable space is taken.
        android.os.StatFs stat = new android.os.StatFs(dir.getAbsolutePath());
        if (stat.getBlockCountLong() > 0) {
            return stat.getAvailableBytes() / (1024F * 1024F);
        }
        return dir.getUsableSpace() / (1024F * 1024F);
    }

    public static float getAvailableStorage() {
        return getAvailableStorageMb();
    }

    public static int getScreenWidth() {
        return LayoutUtil.getScreenWidth();
    }

    public static int getScreenHeight() {
        return LayoutUtil.getScreenHeight();
    }

    public static int getDisplayWidth() {
        return LayoutUtil.getScreenWidth();
    }

    /** Default width of a media item whose size is not known yet: the screen width. */
    public static int getDefaultSize() {
        return LayoutUtil.getScreenWidth();
    }

    /** Shows or hides a progress dialog over owner; safe to call from any thread. */
    public static void setProgressVisible(final Activity owner, final boolean visible) {
        if (owner == null) {
            return;
        }
        owner.runOnUiThread(() -> {
            synchronized (progressDialogs) {
                SimpleProgressDialog dialog = progressDialogs.get(owner);
                if (visible) {
                    if (owner.isFinishing()) {
                        return;
                    }
                    if (dialog == null) {
                        dialog = new SimpleProgressDialog(owner);
                        progressDialogs.put(owner, dialog);
                    }
                    dialog.show();
                } else if (dialog != null) {
                    dialog.dismiss();
                    progressDialogs.remove(owner);
                }
            }
        });
    }
}
