/*
 * Covers the terms screens. On a first run the camera shows an AgreementView overlay whose privacy
 * link opens AgreementContentViewer on a bundled HTML page. OK stores the agreement in
 * AppPreferences and hides the overlay. From the settings screen, the terms row opens the same
 * viewer on the terms page. The expected asset name depends on ServerConfig.serverType:
 * Region.CHINA picks the _CN page.
 */
package com.linecorp.foodcam.android.camera.view.agreementlayout;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.Launcher;
import com.linecorp.foodcam.android.camera.CameraActivity;
import com.linecorp.foodcam.android.camera.CameraScreen;
import com.linecorp.foodcam.android.setting.SettingActivity;
import com.linecorp.foodcam.android.setting.SettingScreens;
import com.linecorp.kuru.ShadowFrameBufferPool;
import com.linecorp.kuru.ShadowKuruRenderChainWrapper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppPreferences;
import unnamed.Region;
import unnamed.ServerConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Launcher.PHONE, shadows = {Launcher.DeviceCamera.class, Launcher.WindowSurface.class,
		ShadowKuruRenderChainWrapper.class, ShadowFrameBufferPool.class}, instrumentedPackages = "com.linecorp.kuru")
public class AgreementTest {

	@After
	public void close() {
		Launcher.close();
	}

	@Test
	public void firstRunShowsTheTermsUntilTheUserAgrees() {
		// Started with its second argument false, under which the test expects the terms overlay
		// and no stored agreement.
		CameraScreen camera = CameraScreen.start(new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class), false);
		ViewGroup holder = camera.view(R.id.take_agreement_layout);
		// The overlay's holder must contain the AgreementView as its first child.
		assertTrue(holder.getChildAt(0) instanceof AgreementView);
		assertTrue(camera.view(R.id.take_agreement_ok_btn).isShown());

		// the privacy link opens the document viewer on the region's page
		camera.view(R.id.take_agreement_privacy_policy).performClick();
		// the camera stays open under the viewer
		AgreementContentViewer viewer = org.robolectric.Robolectric.buildActivity(AgreementContentViewer.class,
				shadowOf(camera.activity).getNextStartedActivity()).setup().get();
		// The viewer is built from the intent the privacy link started, and its title must be the
		// privacy-policy string.
		assertEquals(viewer.getString(R.string.common_privacypolicy),
				((TextView) viewer.findViewById(R.id.agree_viewer_title)).getText().toString());
		// The page name follows the region the build's server config targets, the same rule the
		// viewer uses to choose its asset.
		String page = ServerConfig.serverType == Region.CHINA ? "Foodie_Privacy_CN.html" : "Foodie_Privacy.html";
		assertEquals("file:///android_asset/" + page,
				shadowOf((WebView) viewer.findViewById(R.id.agree_content)).getLastLoadedUrl());
		viewer.findViewById(R.id.agree_back_btn).performClick();
		// The viewer's back button finishes only the viewer, leaving the camera under it.
		assertTrue(viewer.isFinishing());

		// OK agrees once and for all; the overlay slides away
		assertFalse(AppPreferences.getInstance().isAgreement());
		camera.view(R.id.take_agreement_ok_btn).performClick();
		// Two seconds of looper time let the overlay finish sliding away, so isShown is false
		// afterwards.
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		assertTrue(AppPreferences.getInstance().isAgreement());
		assertFalse(camera.view(R.id.take_agreement_ok_btn).isShown());
	}

	@Test
	public void termsFromTheSettingsScreen() {
		// Settings is launched on its own, with no camera screen behind it.
		SettingActivity settings = Launcher.launch(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
		SettingScreens.row(settings, R.string.setting_label_terms_of_use).performClick();
		// The viewer is launched from the intent the terms row started, so it gets the same extras
		// the row set.
		AgreementContentViewer viewer = Launcher.launch(shadowOf(settings).getNextStartedActivity());
		assertEquals(viewer.getString(R.string.common_termsofuse),
				((TextView) viewer.findViewById(R.id.agree_viewer_title)).getText().toString());
		String page = ServerConfig.serverType == Region.CHINA ? "Foodie_Terms_CN.html" : "Foodie_Terms.html";
		assertEquals("file:///android_asset/" + page,
				shadowOf((WebView) viewer.findViewById(R.id.agree_content)).getLastLoadedUrl());
	}
}
