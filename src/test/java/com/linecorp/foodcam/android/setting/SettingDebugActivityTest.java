/*
 * Robolectric tests for the debug settings screen. The first writes 3001 seeded random bytes as a
 * PNG in the external-storage filter folder and clicks the LUT button, expecting a .dat file of
 * the same length. It then deletes the PNG and clicks the reverse button, expecting the original
 * bytes back. The second checks that the camera-sharpen checkbox starts from the DebugSettings
 * value, that a click flips the stored value, and that a reopened screen shows the flipped value.
 */
package com.linecorp.foodcam.android.setting;

import android.os.Environment;
import android.widget.CheckBox;

import com.hxt.caizhuanxianji.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import unnamed.DebugSettings;

import static com.linecorp.foodcam.android.AppServices.await;
import static com.linecorp.foodcam.android.setting.SettingScreens.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingDebugActivityTest {

	@Test
	public void pngToDatToPngGivesBackTheOriginalBytes() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "filter");
		// mkdirs returns false when the folder already exists, so the isDirectory fallback keeps a
		// rerun from failing here.
		assertTrue(folder.mkdirs() || folder.isDirectory());
		byte[] original = new byte[3001];
		// The fixed seed gives the same bytes on every run, so a failure can be reproduced.
		new Random(7).nextBytes(original);
		File png = new File(folder, "lut_a.png");
		Files.write(png.toPath(), original);
		File dat = new File(folder, "lut_a.dat");

		SettingDebugActivity debug = open(SettingDebugActivity.class);
		debug.findViewById(R.id.debug_filter_lut).performClick();
		// The length check waits for the converted file to be fully written, not just created.
		await(() -> dat.length() == original.length);
		byte[] stored = Files.readAllBytes(dat.toPath());
		// The original's first byte lands at the end of the stored file, and the whole array
		// differs, so the .dat is not a plain copy.
		assertEquals(original[0], stored[stored.length - 1]);
		assertFalse(java.util.Arrays.equals(original, stored));

		// Deleting the PNG means the next wait can only pass once the reverse step has rewritten
		// it.
		assertTrue(png.delete());
		debug.findViewById(R.id.debug_filter_lut_reverse).performClick();
		await(() -> png.length() == original.length);
		assertArrayEquals(original, Files.readAllBytes(png.toPath()));
	}

	@Test
	public void checkBoxesReadAndWriteTheDebugSettings() {
		boolean sharpen = DebugSettings.getInstance().isCameraSharpen();
		SettingDebugActivity debug = open(SettingDebugActivity.class);
		CheckBox box = debug.findViewById(R.id.debug_camera_sharpen_checkbox);
		assertEquals(sharpen, box.isChecked());
		box.performClick();
		assertEquals(!sharpen, DebugSettings.getInstance().isCameraSharpen());
		// Finishing this screen makes the next open a fresh instance, which must read the setting
		// again rather than keep the clicked view's state.
		debug.finish();

		CheckBox reopened = open(SettingDebugActivity.class).findViewById(R.id.debug_camera_sharpen_checkbox);
		assertEquals(!sharpen, reopened.isChecked());
	}
}
