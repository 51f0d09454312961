/*
 * Collects device and app facts once, at construction, and exposes them through getters: a client
 * key passed in, a hashed device identifier, the app's version name, the OS release, the
 * manufacturer and model, the screen size in pixels, and the network operator name. The identifier
 * comes from the telephony device id when that is allowed. Otherwise it comes from the secure
 * android_id setting. Either way it is MD5-hashed to hex.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ClientInfo {

    private String clientKey;
    private String deviceId;
    private String appVersion;
    private String osVersion;
    private String deviceModel;
    private String resolution;
    private String networkOperator;

    public ClientInfo(String str, Context context) {
        this.clientKey = str;
        // A result of 0 is PackageManager.PERMISSION_GRANTED, so any other result skips the
        // telephony id.
        int checkPermission = context.getPackageManager().checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName());
        String str2 = null;
        // The telephony device id is read only when READ_PHONE_STATE is granted and the SDK is 22
        // or lower; otherwise the value starts as null and android_id is tried.
        String deviceId = (checkPermission != 0 || Build.VERSION.SDK_INT > 22) ? null : ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
        if (deviceId == null) {
            String string = Settings.Secure.getString(context.getContentResolver(), "android_id");
            // Two fixed android_id values are treated as unusable, which leaves the identifier
            // null and skips hashing.
            if ("000000000000000".equals(string) || "9774d56d682e549c".equals(string)) {
                deviceId = null;
            } else {
                deviceId = string;
            }
        }
        if (deviceId == null) {
            deviceId = null;
        } else {
            // BigInteger with signum 1 keeps the digest positive, and toString(16) drops leading
            // zero digits, so the hex id can be shorter than 32 characters. If MD5 is unavailable,
            // the unhashed value is kept.
            try {
                MessageDigest instance = MessageDigest.getInstance("MD5");
                instance.update(deviceId.getBytes(), 0, deviceId.length());
                deviceId = new BigInteger(1, instance.digest()).toString(16);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        this.deviceId = deviceId;
        try {
            // versionName stays null if the package lookup fails; the failure is only logged.
            str2 = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e2) {
            Log.w("ClientInfo", e2);
        }
        this.appVersion = str2;
        this.osVersion = "Android OS " + Build.VERSION.RELEASE;
        this.deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        // Formatted as width x height in pixels, e.g. 1080 by 1920 gives "1080x1920".
        this.resolution = String.format("%dx%d", new Object[]{Integer.valueOf(displayMetrics.widthPixels), Integer.valueOf(displayMetrics.heightPixels)});
        this.networkOperator = ((TelephonyManager) context.getSystemService("phone")).getNetworkOperatorName();
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getNetworkOperatorName() {
        return this.networkOperator;
    }

    public String getResolution() {
        return this.resolution;
    }

    public String getClientKey() {
        return this.clientKey;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public String getOsVersion() {
        return this.osVersion;
    }
}
