package unnamed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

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

	/** An install from version 40 (its watermark was on) upgraded in the given locale. */
	static boolean upgradeFromOldVersionIn(Locale locale) {
		Locale.setDefault(locale);
		AppPreferences.getInstance().setVersionCode(40);
		AppPreferences2.getInstance().setWaterMark(true);
		new VersionUpgrader().migrateFromVersion();
		return AppPreferences2.getInstance().isWaterMark();
	}
}
