package com.linecorp.foodcam.android.splash;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.AppServices;
import com.linecorp.foodcam.android.Launcher;
import com.linecorp.foodcam.android.camera.CameraActivity;
import com.linecorp.foodcam.android.infra.serverapi.standin.ApiStandInServer;
import com.linecorp.foodcam.android.scheme.SchemeActivity;
import com.linecorp.foodcam.android.splash.model.SplashData;
import com.linecorp.foodcam.android.splash.model.SplashModel;
import com.linecorp.kuru.ShadowFrameBufferPool;
import com.linecorp.kuru.ShadowKuruRenderChainWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.SplashStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash on the camera screen: fetched from the API stand-in, then picked, shown and left. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launcher.PHONE, shadows = {Launcher.DeviceCamera.class, ShadowKuruRenderChainWrapper.class,
		ShadowFrameBufferPool.class}, instrumentedPackages = "com.linecorp.kuru")
public class SplashTest {
	private ApiStandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServices.startServer();
	}

	@After
	public void tearDown() {
		AppServices.stopServer(server);
	}

	@Test
	public void splashIsFetchedThenPickedShownAndClosed() throws Exception {
		// an earlier list held splash 7, downloaded; the server no longer lists it
		SplashModel old = new Gson().fromJson("{\"splashes\":[{\"id\":7,\"fileUrl\":\"http://old.invalid/s7.png\","
				+ "\"downloaded\":true,\"display\":{\"from\":0,\"to\":1,\"gapSec\":1}}]}", SplashModel.class);
		File oldFile = new File(old.getSplashes().get(0).getLocalPath());
		oldFile.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(oldFile)) {
			out.write(1);
		}
		// The saved model stands as the earlier list that the camera screen's fetch replaces.
		SplashStore.getInstance().save(old);

		// first start: nothing downloaded to show yet, the list is fetched and its file downloaded
		CameraActivity first = launchCamera();
		// Nothing is downloaded when the screen starts, so no splash fragment can be added yet.
		assertNull(first.getFragmentManager().findFragmentByTag(SplashFragment.TAG));
		AppServices.await(() -> SplashStore.getInstance().getSplashModel().getSplashes().get(0).isDownloaded());
		SplashData stored = SplashStore.getInstance().getSplashModel().getSplashes().get(0);
		assertEquals(101, stored.getId());
		// Comparing lengths with the file the server holds confirms the download completed.
		assertEquals(new File(ApiStandInServer.defaultDataDir(), "files/splash/splash_spring.png").length(),
				new File(stored.getLocalPath()).length());
		// Splash 7 is not in the new list, so its downloaded file is removed.
		assertFalse(oldFile.exists());
		// Finishing the first camera screen lets the next launch run the start-up pick again.
		first.finish();

		// next start: the splash is picked and its image shown over the camera
		CameraActivity camera = launchCamera();
		SplashFragment splash = (SplashFragment) camera.getFragmentManager().findFragmentByTag(SplashFragment.TAG);
		assertNotNull(splash);
		// Identity comparison: the splash view must sit directly in the camera screen's container.
		assertTrue(camera.findViewById(R.id.splash_container) == splash.getView().getParent());
		ImageView image = splash.getView().findViewById(R.id.imageView);
		assertEquals(View.VISIBLE, image.getVisibility());
		assertTrue(image.getDrawable() instanceof BitmapDrawable);
		// A display time is recorded on showing, which the gap rules read on later starts.
		assertTrue(SplashStore.getInstance().getSplashModel().getSplashes().get(0).getLastDisplayTime() > 0);

		View close = splash.getView().findViewById(R.id.closeBtn);
		assertEquals(View.VISIBLE, close.getVisibility());
		close.performClick();
		assertNull(camera.getFragmentManager().findFragmentByTag(SplashFragment.TAG));
		assertFalse(splash.isAdded());
	}

	@Test
	public void linkTapPingsTheAdThenOpensTheInAppLink() throws Exception {
		SplashManager.getInstance().fetchNoticeOverview(null);
		AppServices.await(() -> SplashStore.getInstance().getSplashModel() != null
				&& SplashStore.getInstance().getSplashModel().getSplashes().get(0).isDownloaded());

		CameraActivity camera = launchCamera();
		SplashFragment splash = (SplashFragment) camera.getFragmentManager().findFragmentByTag(SplashFragment.TAG);
		// Drops intents started earlier, so the next started activity read after the tap is the
		// one the tap caused.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		splash.getView().findViewById(R.id.linkActionView).performClick();

		Intent next = shadowOf(camera).getNextStartedActivity();
		assertEquals(SchemeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(Uri.parse("foodcam://go?filterid=3&cameraposition=1"), next.getData());
		assertNull(camera.getFragmentManager().findFragmentByTag(SplashFragment.TAG));
		// the ad ping went out with the device id and time filled in
		AppServices.await(() -> server.requests().stream().anyMatch(r -> r.startsWith("GET /ad/click?did=")));
		String ping = server.requests().stream().filter(r -> r.startsWith("GET /ad/click?")).findFirst().get();
		// No {ad_ text remains, so every placeholder in the click URL was replaced.
		assertFalse(ping, ping.contains("{ad_"));
		// Thirteen digits at the end of the query match a millisecond timestamp for t.
		assertTrue(ping, ping.matches(".*&t=\\d{13}$"));
	}

	// Starts the camera screen through Launcher with an explicit intent, as both tests need a
	// fresh instance each time.
	private static CameraActivity launchCamera() {
		return Launcher.launch(new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class));
	}
}
