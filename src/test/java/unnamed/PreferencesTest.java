package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.filter.model.FoodFilterModelManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Preference values the camera and settings keep, and the upgrade step that reads the locale. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	@Test
	public void imageQualityDefaultsByDeviceLevelUntilChosen() {
		FoodPreferences prefs = FoodPreferences.getInstance();
		assertEquals(QualityLevel.MIDDLE, prefs.getImageQuality());
		DeviceInfoPrefs.getInstance().setDeviceLevel(CameraConfig.DeviceLevel.LEVEL_S);
		assertEquals(QualityLevel.HIGH, prefs.getImageQuality());
		prefs.setImageQuality(QualityLevel.LOW);
		assertEquals(QualityLevel.LOW, prefs.getImageQuality());
	}

	@Test
	public void upgradeTurnsTheWatermarkOnOnlyInChina() {
		Locale saved = Locale.getDefault();
		try {
			assertEquals(true, upgradeFromOldVersionIn(Locale.CHINA));
			assertEquals(false, upgradeFromOldVersionIn(Locale.US));
		} finally {
			Locale.setDefault(saved);
		}
		// the upgrade runs once: the current version is stored
		assertEquals(Integer.valueOf(ProgressUtils.getAppVersionCode()), AppPreferences.getInstance().getVersionCode());
	}

	@Test
	public void aNewMarkAddedToStoredOnesReachesThePreferenceFile() throws Exception {
		Context context = FoodApplication.getContext();
		SharedPreferences stored = context.getSharedPreferences("preference_camera", 0);
		// a new mark kept from an earlier run
		stored.edit().putStringSet("filterNewMarkList", new HashSet<>(Collections.singleton("143"))).commit();
		FoodPreferences.getInstance().addNewMark(FoodFilterModelManager.INSTANCE.fromId(144));
		stored.edit().commit();
		// what the next start reads
		String file = new String(Files.readAllBytes(new File(context.getDataDir(), "shared_prefs/preference_camera.xml").toPath()), "UTF-8");
		assertTrue(file, file.contains("<string>143</string>") && file.contains("<string>144</string>"));
	}

	/** An install from version 40 (its watermark was on) upgraded in the given locale. */
	static boolean upgradeFromOldVersionIn(Locale locale) {
		Locale.setDefault(locale);
		AppPreferences.getInstance().setVersionCode(40);
		SettingPreferences.getInstance().setWaterMark(true);
		new VersionUpgrader().migrateFromVersion();
		return SettingPreferences.getInstance().isWaterMark();
	}
}
