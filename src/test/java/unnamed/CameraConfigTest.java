package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.linecorp.b612.android.utils.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device level: detected from memory and GL texture limit, stored, and read back by the camera. */
@RunWith(RobolectricTestRunner.class)
public class CameraConfigTest {

	static final long MB = 1024L * 1024L;

	/** The device as the detection sees it; the texture limit is stored as the camera view stores it. */
	static void device(long totalMem, int maxTextureSize) {
		Application app = RuntimeEnvironment.getApplication();
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		info.totalMem = totalMem;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
		app.getSharedPreferences("deviceInfo_pref", Context.MODE_PRIVATE).edit()
				.putInt("maxTexuterSize", maxTextureSize).apply();
	}

	static CameraConfig.DeviceLevel detectAndStore() {
		DeviceInfoPrefs.getInstance().setDeviceLevel(CameraConfig.detectDeviceLevel());
		return DeviceInfo.getDeviceLevelInfo();
	}

	@Test
	public void levelFollowsMemoryAndTextureLimitAndIsKept() {
		// never detected: the camera works as on a middle device
		assertEquals(-1, DeviceInfoPrefs.getInstance().getDeviceLevel());
		assertEquals(CameraConfig.DeviceLevel.LEVEL_B, DeviceInfo.getDeviceLevelInfo());

		device(512 * MB, 4096);
		assertEquals(CameraConfig.DeviceLevel.LEVEL_C, detectAndStore());
		assertEquals(DeviceInfo.Level.C, DeviceInfo.getLevel());
		assertTrue(EditLogger.getRecentEvents().contains("log: LEVEL_C"));

		device(1024 * MB, 4096);
		assertEquals(CameraConfig.DeviceLevel.LEVEL_B, detectAndStore());

		// plenty of memory, but a small texture limit keeps the device out of A and S
		device(4096 * MB, 1024);
		assertEquals(CameraConfig.DeviceLevel.LEVEL_B, detectAndStore());
		assertTrue(CameraConfig.isFourthUnsupportedDevice());
	}
}
