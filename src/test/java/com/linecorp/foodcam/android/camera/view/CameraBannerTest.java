/*
 * Loads the camera screen against a local API test server that is started before each test and
 * stopped after it. The test waits until the fragment's banner view is visible with a bitmap, and
 * checks that the banner overview request reached the server. It then taps the banner and checks
 * the WebViewActivity intent built from the server's reply.
 */
package com.linecorp.foodcam.android.camera.view;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.linecorp.foodcam.android.AppServices;
import com.linecorp.foodcam.android.Launcher;
import com.linecorp.foodcam.android.camera.CameraActivity;
import com.linecorp.foodcam.android.infra.serverapi.standin.ApiStandInServer;
import com.linecorp.foodcam.android.webview.WebViewActivity;
import com.linecorp.kuru.ShadowFrameBufferPool;
import com.linecorp.kuru.ShadowKuruRenderChainWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera screen's banner: loaded from the API stand-in, shown over the preview, opened on a tap. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launcher.PHONE, shadows = {Launcher.DeviceCamera.class, ShadowKuruRenderChainWrapper.class,
		ShadowFrameBufferPool.class}, instrumentedPackages = "com.linecorp.kuru")
public class CameraBannerTest {
	private ApiStandInServer server;

	@Before
	public void setUp() throws Exception {
		// A fresh server per test, so requests() lists only this test's calls.
		server = AppServices.startServer();
	}

	@After
	public void tearDown() {
		AppServices.stopServer(server);
	}

	@Test
	public void bannerIsShownAfterLoadingAndOpensItsLink() throws Exception {
		// a user who accepted the terms on an earlier start
		AppPreferences.getInstance().setAgreement(true);
		CameraActivity camera = Launcher.launch(new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class));
		// The take fragment is looked up by the tag "galleryFragment", the tag it is registered
		// under.
		CameraTakeFragment fragment = (CameraTakeFragment) camera.getSupportFragmentManager().findFragmentByTag("galleryFragment");

		// Both conditions must hold, so a visible banner whose drawable is not yet a
		// BitmapDrawable keeps the test waiting.
		AppServices.await(() -> fragment.bannerView.getVisibility() == View.VISIBLE
				&& fragment.bannerView.getDrawable() instanceof BitmapDrawable);
		assertTrue(server.requests().contains("GET /v1/banner/overview"));

		// Drops activities started during launch, so the next started activity is the one caused
		// by the tap.
		shadowOf(camera).clearNextStartedActivities();
		fragment.bannerView.performClick();
		Intent opened = shadowOf(camera).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
		// The expected link is built from the server's base URL, because the test server's banner
		// reply supplies both the link and the title.
		assertEquals(server.baseUrl() + "/banner/camera_open.png", opened.getStringExtra(WebViewActivity.EXTRA_URL));
		assertEquals("Spring menu", opened.getStringExtra(WebViewActivity.EXTRA_TITLE));
	}
}
