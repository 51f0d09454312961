/*
 * Lazily created singleton that keeps boolean switches in the private "preference_debug"
 * SharedPreferences. Each getter and setter pair goes through get and set with its own key string.
 * get defaults to false, so a key that was never written reads as off. The preferences are fetched
 * from the application context on every call and are not cached.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.linecorp.foodcam.android.FoodApplication;

/**
 * Switches of the debug settings screen, kept in the "preference_debug" preferences. All are off
 * until the screen turns them on.
 */
public class DebugSettings {

    static final String PREF_NAME = "preference_debug";

    private static DebugSettings instance;

    private DebugSettings() {
    }

    /**
     * Synchronized so two threads calling at the same first moment cannot create two instances.
     */
    public static synchronized DebugSettings getInstance() {
        if (instance == null) {
            instance = new DebugSettings();
        }
        return instance;
    }

    SharedPreferences prefs() {
        return FoodApplication.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    boolean get(String key) {
        return prefs().getBoolean(key, false);
    }

    void set(String key, boolean value) {
        // apply writes to disk asynchronously, but the new value is visible in memory to the next
        // get straight away.
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * A getter and its setter must use the same key string; otherwise they would read and write
     * different entries.
     */
    public boolean isCameraSharpen() {
        return get("cameraSharpen");
    }

    public void setCameraSharpen(boolean value) {
        set("cameraSharpen", value);
    }

    public boolean isCameraShowFilterCtrl() {
        return get("cameraShowFilterCtrl");
    }

    public void setCameraShowFilterCtrl(boolean value) {
        set("cameraShowFilterCtrl", value);
    }

    public boolean isShowGrowthyStatus() {
        return get("showGrowthyStatus");
    }

    public void setShowGrowthyStatus(boolean value) {
        set("showGrowthyStatus", value);
    }

    public boolean isShowNclickStatus() {
        return get("showNclickStatus");
    }

    public void setShowNclickStatus(boolean value) {
        set("showNclickStatus", value);
    }

    public boolean isWaterMarkDate() {
        return get("waterMarkDate");
    }

    public void setWaterMarkDate(boolean value) {
        set("waterMarkDate", value);
    }

    public boolean isWaterMarkFilterName() {
        return get("waterMarkFilterName");
    }

    public void setWaterMarkFilterName(boolean value) {
        set("waterMarkFilterName", value);
    }

    public boolean isWaterMarkLocation() {
        return get("waterMarkLocation");
    }

    public void setWaterMarkLocation(boolean value) {
        set("waterMarkLocation", value);
    }
}
