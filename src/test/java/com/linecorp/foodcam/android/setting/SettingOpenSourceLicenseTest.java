/*
 * Opens the settings screen, taps the open-source row and launches the activity that tap started.
 * It expects the licence text to match the asset chosen by the server region, then checks that the
 * back button finishes the screen.
 */
package com.linecorp.foodcam.android.setting;

import android.widget.TextView;

import com.hxt.caizhuanxianji.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

import unnamed.Region;
import unnamed.ServerConfig;

import static com.linecorp.foodcam.android.AppServices.await;
import static com.linecorp.foodcam.android.setting.SettingScreens.open;
import static com.linecorp.foodcam.android.setting.SettingScreens.openNext;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SettingOpenSourceLicenseTest {

	@Test
	public void licenceRowShowsTheRegionsLicenceText() throws Exception {
		SettingActivity settings = open(SettingActivity.class);
		SettingScreens.row(settings, R.string.setting_label_open_source).performClick();
		SettingOpenSourceLicenseActivity licence = openNext(settings);
		TextView text = licence.findViewById(R.id.open_source_license_text);

		// The China region reads its own licence file; every other region reads the general one.
		String asset = ServerConfig.serverType == Region.CHINA
				? "License_SNOW_Foodie_China_Android.txt" : "License_SNOW_Foodie_Android.txt";
		String expected = read(licence.getAssets().open(asset));
		// The text may be filled after launch, so the test waits for it to be non-empty before
		// comparing.
		await(() -> text.getText().length() > 0);
		assertEquals(expected, text.getText().toString());

		licence.findViewById(R.id.setting_title_back_button).performClick();
		org.junit.Assert.assertTrue(licence.isFinishing());
	}

	static String read(InputStream in) {
		// The \A delimiter matches only at the start of input, so next() returns the whole stream
		// as one token. An empty stream would throw NoSuchElementException. Try-with-resources
		// closes the scanner and the stream it wraps.
		try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			return s.next();
		}
	}
}
