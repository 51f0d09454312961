/*
 * Singleton wrapper around one private SharedPreferences file, "preference_appInfo", holding a
 * version code, a shortcut flag, a last foreground time, a new-user edit flag and an agreement
 * flag. Each setter opens the file, writes one key and applies it asynchronously. The getters read
 * back with a fixed default when the key was never written. The only state kept in memory is the
 * eagerly created instance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.linecorp.foodcam.android.FoodApplication;

public class AppPreferences {

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static AppPreferences instance = new AppPreferences();

    private AppPreferences() {}

    public static AppPreferences getInstance() {
        return instance;
    }

    //version code
    public void setVersionCode(Integer value){
        // Every setting lives in the "preference_appInfo" file.
        SharedPreferences pref = FoodApplication.getContext().getSharedPreferences("preference_appInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        // The Integer is unboxed here, so a null value throws NullPointerException before anything
        // is written.
        editor.putInt("appVersionCode", value);
        // apply writes to disk in the background, but the in-memory copy changes at once, so a get
        // right after this call already sees the new value.
        editor.apply();
    }

    public Integer getVersionCode(){
        SharedPreferences pref = FoodApplication.getContext().getSharedPreferences("preference_appInfo", Context.MODE_PRIVATE);
        // Returns 0 when no version code has been stored yet, for example on a first launch.
        return pref.getInt("appVersionCode", 0);
    }

    //AddShortcut
    public void setAddShortCut(boolean flag){
        SharedPreferences pref = FoodApplication.getContext().getSharedPreferences("preference_appInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("addShortCut", flag);
        editor.apply();
    }
    public Boolean getAddShortCut(){
        SharedPreferences pref = FoodApplication.getContext().getSharedPreferences("preference_appInfo", Context.MODE_PRIVATE);
        // An unset flag reads as true.
        return pref.getBoolean("addShortCut", true);
    }

    //AppLastForegroundTime
    public void setLastForegroundTime(Long currentTime){
        SharedPreferences pref = FoodApplication.getContext().getSharedPreferences("preference_appInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("appLastForegroundTime", currentTime);
        editor.apply();
    }

    public Long getLastForegroundTime(){
        SharedPreferences pref = FoodApplication.getContext().getSharedPreferences("preference_appInfo", Context.MODE_PRIVATE);
        // The default is the current clock, so with nothing stored each call returns "now" and a
        // different value every time.
        return pref.getLong("appLastForegroundTime", System.currentTimeMillis());
    }

    //EditNewUser
    public void setEditNewUser(boolean value){
        SharedPreferences pref = FoodApplication.getContext().getSharedPreferences("preference_appInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("edit_new_user", value);
        editor.apply();
    }

    /**
     * A null argument throws NullPointerException on unboxing in putBoolean.
     */
    public void setAgreement(Boolean agreement) {
        SharedPreferences.Editor editor =
            FoodApplication.getContext().getSharedPreferences("preference_appInfo", Context.MODE_PRIVATE).edit();

        editor.putBoolean("agreement", agreement);
        editor.apply();
    }

    public boolean isAgreement() {
        // Reads the same file and "agreement" key that setAgreement writes, through a helper, with
        // false as the default.
        return Strings.getBoolean("preference_appInfo", 0, "agreement", false);
    }
}
