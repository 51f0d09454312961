package com.linecorp.foodcam.android.setting;

import android.view.View;

import com.linecorp.foodcam.android.AppServices;
import com.linecorp.foodcam.android.Launcher;
import com.linecorp.foodcam.android.infra.serverapi.standin.ApiStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppConfig;
import unnamed.NoticePrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The settings screen asks the notice server for app info and new notices on resume. */
@RunWith(RobolectricTestRunner.class)
public class SettingNoticeTest {
	private ApiStandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServices.startServer();
		Launcher.settle();
		// The screen reads AppConfig's context, so the test waits until it points at this run's
		// application.
		AppServices.await(() -> AppConfig.getContext() == RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		// Stopping the server here lets the next test start its own.
		AppServices.stopServer(server);
	}

	@Test
	public void newNoticeCountAndNewVersionReachTheSettingsScreen() throws Exception {
		// A null count before the screen opens proves the count checked later was written by this
		// run.
		assertNull(NoticePrefs.getNewDocumentCount("notice", false));
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

		// The badge is set once the server reply arrives, so the test polls for it instead of
		// checking right after setup.
		AppServices.await(() -> settings.versionNewBadge.getVisibility() == View.VISIBLE);
		assertTrue(settings.hasNewVersion);
		assertEquals("9.9.0", settings.newData.version);
		// the count is stored where the board and the next check read it
		assertEquals(2, NoticePrefs.getNewDocumentCount("notice", true).getCount());
		assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /notice/api/YOUR_APP_ID/android/newcount?")
				&& r.contains("category=notice")));
	}
}
