/*
 * Builds SplashData from JSON with Gson, wraps each in a SplashModel, and asks
 * SplashManager.pickSplash which to show. The tests cover the gap rules: 0 means once only, 1
 * means every start, and n means n seconds after the last showing. They also cover the download
 * requirement, the from/to display period, a minimum OS above the running SDK, a missing display
 * block, priority 0 never winning, and a null model. Where touch created a file, the tests check
 * that an ineligible splash's local file is deleted by the pick.
 */
package com.linecorp.foodcam.android.splash;

import android.os.Build;

import com.google.gson.Gson;
import com.linecorp.foodcam.android.splash.model.SplashData;
import com.linecorp.foodcam.android.splash.model.SplashModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Which stored splash is picked: period, minimum OS, gap rule, downloaded flag, priority. */
@RunWith(RobolectricTestRunner.class)
public class SplashRulesTest {
	/**
	 * One hour in milliseconds, matching the millisecond times used for from, to and
	 * lastDisplayTime.
	 */
	private static final long HOUR = 3600_000L;

	@Test
	public void gapRules() throws Exception {
		long now = System.currentTimeMillis();
		// gapSec 0: once only
		assertEquals(1, pickId(splash(1, 0, 0, true)));
		SplashData shownOnce = splash(1, 0, now - 10 * HOUR, true);
		File file = touch(shownOnce);
		// Shown ten hours ago with gapSec 0, it never qualifies again, however long ago the
		// showing was.
		assertNull(pick(shownOnce));
		assertFalse("an ineligible splash loses its file", file.exists());
		// gapSec 1: every start, even right after the last showing
		assertEquals(2, pickId(splash(2, 1, now, true)));
		// gapSec n: only n seconds after the last showing, and only once downloaded
		assertNull(pick(splash(3, 3600, now - HOUR / 2, true)));
		assertEquals(3, pickId(splash(3, 3600, now - 2 * HOUR, true)));
		assertNull(pick(splash(3, 3600, now - 2 * HOUR, false)));
	}

	@Test
	public void periodAndMinimumOsRules() throws Exception {
		long now = System.currentTimeMillis();
		SplashData notYet = parse("{\"id\":4,\"fileUrl\":\"http://h.invalid/4.png\",\"downloaded\":true,"
				+ "\"display\":{\"from\":" + (now + HOUR) + ",\"to\":" + (now + 2 * HOUR) + ",\"gapSec\":1}}");
		File file = touch(notYet);
		// A window starting an hour from now is not open yet. The next case's window closed an
		// hour ago.
		assertNull(pick(notYet));
		assertFalse(file.exists());
		assertNull(pick(parse("{\"id\":5,\"fileUrl\":\"http://h.invalid/5.png\",\"downloaded\":true,"
				+ "\"display\":{\"from\":0,\"to\":" + (now - HOUR) + ",\"gapSec\":1}}")));
		assertNull(pick(parse("{\"id\":6,\"fileUrl\":\"http://h.invalid/6.png\",\"downloaded\":true,"
				+ "\"minAndroidOSVersion\":" + (Build.VERSION.SDK_INT + 1)
				+ ",\"display\":{\"from\":0,\"to\":" + (now + HOUR) + ",\"gapSec\":1}}")));
		// With no display block there is no window or gap, and the pick returns null rather than
		// showing the splash.
		assertNull("no display settings, no showing", pick(parse("{\"id\":7,\"fileUrl\":\"http://h.invalid/7.png\",\"downloaded\":true}")));
	}

	@Test
	public void priorityWeightsThePickAndZeroNeverWins() throws Exception {
		SplashData zero = parse("{\"id\":8,\"priority\":0,\"fileUrl\":\"http://h.invalid/8.png\",\"downloaded\":true,"
				+ "\"display\":{\"from\":0,\"to\":" + (System.currentTimeMillis() + HOUR) + ",\"gapSec\":1}}");
		// A priority-0 splash alone is never picked, even when every other rule allows it.
		assertNull(pick(zero));
		SplashData one = splash(9, 1, 0, true);
		// The pick is weighted by priority, so repeating it twenty times checks that the random
		// draw never lands on the zero-weight splash.
		for (int i = 0; i < 20; i++) {
			assertEquals(9, SplashManager.getInstance().pickSplash(model(zero, one)).getId());
		}
		assertNull(SplashManager.getInstance().pickSplash(null));
	}

	/**
	 * The window runs from an hour ago to an hour ahead, so only the gap, the last showing and the
	 * downloaded flag decide the pick.
	 */
	private static SplashData splash(long id, long gapSec, long lastShown, boolean downloaded) {
		long now = System.currentTimeMillis();
		return parse("{\"id\":" + id + ",\"fileUrl\":\"http://h.invalid/" + id + ".png\",\"downloaded\":" + downloaded
				+ ",\"lastDisplayTime\":" + lastShown
				+ ",\"display\":{\"from\":" + (now - HOUR) + ",\"to\":" + (now + HOUR) + ",\"gapSec\":" + gapSec + "}}");
	}

	private static SplashData parse(String json) {
		return new Gson().fromJson(json, SplashData.class);
	}

	private static SplashModel model(SplashData... splashes) {
		// Gson fills the list with an ArrayList, so splashes can be added after parsing.
		SplashModel m = new Gson().fromJson("{\"splashes\":[]}", SplashModel.class);
		for (SplashData s : splashes) {
			m.getSplashes().add(s);
		}
		return m;
	}

	private static SplashData pick(SplashData s) {
		return SplashManager.getInstance().pickSplash(model(s));
	}

	private static long pickId(SplashData s) {
		SplashData picked = pick(s);
		// Asserting before getId turns a missing pick into a clear failure instead of a
		// NullPointerException.
		assertTrue("nothing picked", picked != null);
		return picked.getId();
	}

	/**
	 * Writes one byte at the splash's local path, creating parent folders, so a test can check
	 * whether the pick deletes the file.
	 */
	private static File touch(SplashData s) throws IOException {
		File f = new File(s.getLocalPath());
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(1);
		}
		return f;
	}
}
