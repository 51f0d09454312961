/*
 * Lazily created singleton that reads and writes per-device camera settings in the private
 * "deviceInfo_pref" shared preferences: the device level, the maximum texture size and the
 * image-reader choice. Each write goes through apply, which queues the disk write instead of
 * blocking. The two boolean reads go through Strings.getSharedBoolean with mode 0, the value of
 * Context.MODE_PRIVATE.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.linecorp.foodcam.android.FoodApplication;

public class DeviceInfoPrefs {
    private static DeviceInfoPrefs instance;

    private DeviceInfoPrefs() {
    }

    public static DeviceInfoPrefs getInstance() {
        if (instance == null) {
            instance = new DeviceInfoPrefs();
        }
        return instance;
    }

    public void setUseImageReader(boolean useImageReader) {
        SharedPreferences prefs = FoodApplication.getContext().getSharedPreferences("deviceInfo_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("useImageReader", useImageReader);
        // Records that a choice was made, so isCheckedUsingImageReader returns true after the
        // first call whichever value was stored.
        editor.putBoolean("checkedUsingImageReader", true);
        editor.apply();
    }

    public CameraConfig.DeviceLevel getDeviceLevelType() {
        // DeviceLevel.fromValue receives the raw int, which is -1 when no level was ever stored.
        return CameraConfig.DeviceLevel.fromValue(getDeviceLevel());
    }

    public int getDeviceLevel() {
        SharedPreferences prefs = FoodApplication.getContext().getSharedPreferences("deviceInfo_pref", Context.MODE_PRIVATE);
        // Returns -1 until setDeviceLevel has stored a value.
        return prefs.getInt("deviceLevel", -1);
    }

    public int getMaxTextureSize() {
        SharedPreferences prefs = FoodApplication.getContext().getSharedPreferences("deviceInfo_pref", Context.MODE_PRIVATE);
        // Falls back to CameraConfig.DEFAULT_MAX_TEXTURE_SIZE when nothing is stored under this
        // key.
        return prefs.getInt("maxTexuterSize", CameraConfig.DEFAULT_MAX_TEXTURE_SIZE);
    }

    public boolean isUseImageReader() {
        return Strings.getSharedBoolean("deviceInfo_pref", 0, "useImageReader", false);
    }

    public boolean isCheckedUsingImageReader() {
        return Strings.getSharedBoolean("deviceInfo_pref", 0, "checkedUsingImageReader", false);
    }

    public void setDeviceLevel(CameraConfig.DeviceLevel deviceLevel) {
        // Logs the level first, then stores its deviceLevel int, which getDeviceLevel later reads
        // back.
        EditLogger.log(deviceLevel);
        SharedPreferences prefs = FoodApplication.getContext().getSharedPreferences("deviceInfo_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("deviceLevel", deviceLevel.deviceLevel);
        editor.apply();
    }
}
