/*
 * Process-wide singleton that reads and writes user settings in the private shared-preferences
 * file preference_setting, which it opens through the application context on every call. Each
 * setter writes one key and commits it with apply(), while most boolean getters read through
 * Strings.getBoolean with a default for each key. The media-directory check is stored as an enum
 * ordinal, and the save route as its integer code.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.setting.SaveRoute;

public class SettingPreferences {

	/**
	 * Created eagerly when the class loads; the private constructor keeps it the only instance.
	 */
	private static SettingPreferences instance = new SettingPreferences();

	public static SettingPreferences getInstance() {
		return instance;
	}

	private SettingPreferences() {
	}

	/**
	 * Stored by ordinal, so reordering or inserting constants changes the meaning of values
	 * already saved.
	 */
	private enum MediaDirType {
		NORMAL, UNUSUAL, NOT_CHECKED,
	}

	private MediaDirType getMediaDirType() {
		int defaultValue = MediaDirType.NOT_CHECKED.ordinal();
		int ord = FoodApplication.getContext()
				.getSharedPreferences("preference_setting", Context.MODE_PRIVATE)
				.getInt("vivoMediaDirType", defaultValue);
		// An unknown stored ordinal, such as 7 when only 0 to 2 exist, falls through the loop to
		// NOT_CHECKED. With nothing stored, the default ordinal 2 also maps to NOT_CHECKED.
		for (MediaDirType e : MediaDirType.values()) {
			if (e.ordinal() == ord) {
				return e;
			}
		}
		return MediaDirType.NOT_CHECKED;
	}

	/**
	 * This setter and the other Boolean-taking setters unbox their argument for putBoolean, so
	 * passing null throws NullPointerException.
	 */
	public void setMirrorMode(Boolean mirrorMode) {
		SharedPreferences sp = FoodApplication.getContext().getSharedPreferences("preference_setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("mirrorMode", mirrorMode);
		editor.apply();
	}

	public void setFaceSmooth(Boolean faceSmooth) {
		SharedPreferences sp = FoodApplication.getContext().getSharedPreferences("preference_setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("faceSmooth", faceSmooth);
		editor.apply();
	}

	public void setOriginalSave(Boolean originalSave) {
		SharedPreferences sp = FoodApplication.getContext().getSharedPreferences("preference_setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("originalSave", originalSave);
		editor.apply();
	}

	public void setCameraGrid(Boolean cameraGrid) {
		SharedPreferences sp = FoodApplication.getContext().getSharedPreferences("preference_setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("cameraGrid", cameraGrid);
		editor.apply();
	}

	public void setSaveLocationInfo(Boolean saveLocationInfo) {
		SharedPreferences sp = FoodApplication.getContext().getSharedPreferences("preference_setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("saveLocationInfo", saveLocationInfo);
		editor.apply();
	}

	public void setWaterMark(Boolean waterMark) {
		SharedPreferences sp = FoodApplication.getContext().getSharedPreferences("preference_setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("waterMark", waterMark);
		editor.apply();
	}

	public void setPushNotificationUse(boolean pushNotificationUse) {
		SharedPreferences sp = FoodApplication.getContext().getSharedPreferences("preference_setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("pushNotificationUse", pushNotificationUse);
		editor.apply();
	}

	/**
	 * Writes the key spelled needToRegisteServer, the same key that isNeedToRegisteServer reads.
	 */
	public void setNeedToRegisterServer(boolean needToRegisteServer) {
		SharedPreferences sp = FoodApplication.getContext().getSharedPreferences("preference_setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("needToRegisteServer", needToRegisteServer);
		editor.apply();
	}

	public void setBaiduBindId(String baiduBindId) {
		SharedPreferences sp = FoodApplication.getContext().getSharedPreferences("preference_setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("baiduBindId", baiduBindId);
		editor.apply();
	}

	public String getBaiduBindId() {
		SharedPreferences sp = FoodApplication.getContext().getSharedPreferences("preference_setting", Context.MODE_PRIVATE);
		// Returns an empty string when no id has ever been stored.
		return sp.getString("baiduBindId", "");
	}

	public void setRequestPermissionFirstLaunch(boolean requestPermission) {
		SharedPreferences sp = FoodApplication.getContext().getSharedPreferences("preference_setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("requestPermissionFirstLaunch", requestPermission);
		editor.apply();
	}

	/**
	 * Shared helper for the integer settings. Like the other setters it commits with apply(), so
	 * the change is visible to reads in this process at once and reaches disk asynchronously.
	 */
	private void put(String key, int value) {
		SharedPreferences sp = FoodApplication.getContext().getSharedPreferences("preference_setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);
		editor.apply();
	}

	public void setVivoMediaDirType(boolean isVivoMediaDirCheckUnusual) {
		// Stores ordinal 1 for UNUSUAL or 0 for NORMAL, so after any call isMediaDirChecked
		// returns true whichever flag was passed.
		put("vivoMediaDirType", (isVivoMediaDirCheckUnusual ? MediaDirType.UNUSUAL : MediaDirType.NORMAL).ordinal());
	}

	public void setSaveRoute(SaveRoute saveRoute) {
		put("saveRoute", saveRoute.getCode());
	}

	/**
	 * Sets the flag that isSaveRouteSet reads; nothing in this class sets it back to false.
	 */
	public void markSaveRouteSet() {
		SharedPreferences sp = FoodApplication.getContext().getSharedPreferences("preference_setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isSaveRouteSet", true);
		editor.apply();
	}

	/*
	 * getter
	 */
	public boolean isMirrorMode() {
		// Getters delegate to Strings.getBoolean with the file name, mode, key and default; mirror
		// mode defaults to true when unset.
		return Strings.getBoolean("preference_setting", Context.MODE_PRIVATE, "mirrorMode", true);
	}

	public boolean isCameraGrid() {
		return Strings.getBoolean("preference_setting", Context.MODE_PRIVATE, "cameraGrid", false);
	}

	public boolean isSaveLocationInfo() {
		return Strings.getBoolean("preference_setting", Context.MODE_PRIVATE, "saveLocationInfo", true);
	}

	public boolean isOriginalSave() {
		return Strings.getBoolean("preference_setting", Context.MODE_PRIVATE, "originalSave", false);
	}

	public boolean isFaceSmooth() {
		return Strings.getBoolean("preference_setting", Context.MODE_PRIVATE, "faceSmooth", true);
	}

	/**
	 * No setter in this class writes silentMode2; unless something else writes it, this returns
	 * the default false.
	 */
	public boolean isSilentMode() {
		return Strings.getBoolean("preference_setting", Context.MODE_PRIVATE, "silentMode2", false);
	}

	public boolean isPushNotificationUse() {
		return Strings.getBoolean("preference_setting", Context.MODE_PRIVATE, "pushNotificationUse", true);
	}

	public boolean isNeedToRegisteServer() {
		return Strings.getBoolean("preference_setting", Context.MODE_PRIVATE, "needToRegisteServer", true);
	}

	public boolean isVivoMediaDirUnusual() {
		return MediaDirType.UNUSUAL == getMediaDirType();
	}

	public boolean isRequestPermissionFirstLaunch() {
		return Strings.getBoolean("preference_setting", Context.MODE_PRIVATE, "requestPermissionFirstLaunch", true);
	}

	/**
	 * Reads the preference file directly instead of through Strings.getBoolean; the watermark
	 * defaults to on.
	 */
	public boolean isWaterMark() {
		SharedPreferences sp = FoodApplication.getContext().getSharedPreferences("preference_setting", Context.MODE_PRIVATE);
		return sp.getBoolean("waterMark", true);
	}

	/**
	 * The stored integer is a SaveRoute code, not an ordinal; with nothing stored, the default
	 * route's own code is read back and passed to SaveRoute.find.
	 */
	public SaveRoute getSaveRoute() {
		SaveRoute defaultRoute = SaveRoute.getDefault();
		int ord = FoodApplication.getContext()
				.getSharedPreferences("preference_setting", Context.MODE_PRIVATE)
				.getInt("saveRoute", defaultRoute.getCode());
		return SaveRoute.find(ord);
	}

	public boolean isMediaDirChecked() {
		return MediaDirType.NOT_CHECKED != getMediaDirType();
	}

	public boolean isSaveRouteSet() {
		SharedPreferences sp = FoodApplication.getContext().getSharedPreferences("preference_setting", Context.MODE_PRIVATE);
		return sp.getBoolean("isSaveRouteSet", false);
	}

	/**
	 * No method in this class writes the key read here, so it is false unless set elsewhere.
	 */
	public boolean isSaveRouteMeizuCheckNeeded() {
		SharedPreferences sp = FoodApplication.getContext().getSharedPreferences("preference_setting", Context.MODE_PRIVATE);
		return sp.getBoolean("isSaveRouteMeizuCheckNeeded", false);
	}
}
