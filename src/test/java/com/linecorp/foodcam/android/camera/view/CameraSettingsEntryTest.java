/*
 * Opens the camera screen, taps the top "more" button and checks that its settings entry is shown.
 * Tapping that entry must start SettingActivity, and CameraActivity.sResumed must then be false.
 */
package com.linecorp.foodcam.android.camera.view;

import android.content.Intent;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.Launcher;
import com.linecorp.foodcam.android.camera.CameraActivity;
import com.linecorp.foodcam.android.camera.CameraScreen;
import com.linecorp.foodcam.android.setting.SettingActivity;
import com.linecorp.kuru.ShadowFrameBufferPool;
import com.linecorp.kuru.ShadowKuruRenderChainWrapper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Launcher.PHONE, shadows = {Launcher.DeviceCamera.class, Launcher.WindowSurface.class,
		ShadowKuruRenderChainWrapper.class, ShadowFrameBufferPool.class}, instrumentedPackages = "com.linecorp.kuru")
public class CameraSettingsEntryTest {

	@After
	public void close() {
		Launcher.close();
	}

	@Test
	public void theMoreMenusSettingsEntryOpensTheSettingsScreen() {
		CameraScreen camera = CameraScreen.start();
		camera.view(R.id.top_btn_more).performClick();
		// Runs the main-looper work left by the tap so the more menu is on screen before isShown
		// is checked.
		camera.idle(0);
		assertTrue(camera.view(R.id.more_setting).isShown());

		camera.view(R.id.more_setting).performClick();
		// The started intent is only recorded by the shadow and not launched, so the test reads it
		// from there.
		Intent next = shadowOf(camera.activity).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
		// The camera must no longer count as resumed once settings is opened.
		assertFalse(CameraActivity.sResumed);
	}
}
