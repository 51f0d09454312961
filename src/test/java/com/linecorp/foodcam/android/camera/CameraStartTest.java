/*
 * Checks how the app comes up on the camera screen. The first test starts CameraScreen for a user
 * who has not agreed to the terms and checks the application statics, lifecycle, screen type,
 * terms overlay and the open, previewing camera. The second builds CameraActivity twice in one
 * test to compare the permission lists it requests. The third starts, closes and restarts the
 * screen and counts shortcut broadcasts. @After closes whatever Launcher started.
 */
package com.linecorp.foodcam.android.camera;

import android.Manifest;
import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.view.View;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.Launcher;
import com.linecorp.foodcam.android.filter.model.FoodFilterModelManager;
import com.linecorp.kuru.ShadowFrameBufferPool;
import com.linecorp.kuru.ShadowKuruRenderChainWrapper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import unnamed.CameraScreenType;
import unnamed.CameraState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** [F] The app starts on the camera screen: application start, screen, permissions, shortcut. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Launcher.PHONE, shadows = {Launcher.DeviceCamera.class, Launcher.WindowSurface.class,
		ShadowKuruRenderChainWrapper.class, ShadowFrameBufferPool.class}, instrumentedPackages = "com.linecorp.kuru")
public class CameraStartTest {

	@After
	public void close() {
		Launcher.close();
	}

	@Test
	public void appStartsToTheCameraScreenWithLivePreview() {
		// agreed=false keeps the terms layout over the controls, which the visibility check below
		// relies on.
		CameraScreen screen = CameraScreen.start(new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class), false);

		// FoodApplication.onCreate ran whole: context, media observer, filter catalogue
		Application app = RuntimeEnvironment.getApplication();
		// Must be the very Application instance Robolectric created, showing onCreate stored it.
		assertSame(app, FoodApplication.getContext());
		assertNotNull(FoodApplication.contentObserver);
		assertTrue(FoodFilterModelManager.INSTANCE.getFilters().size() > 0);

		assertEquals(Lifecycle.State.RESUMED, screen.activity.getLifecycle().getCurrentState());
		assertTrue(CameraActivity.sResumed);
		assertTrue(screen.fragment.isResumed());
		// a phone screen has room for the tall bottom bar under a 3:4 preview
		assertEquals(CameraScreenType.TYPE_A, CameraScreenType.getCurrent());
		assertTrue(screen.view(R.id.take_btn_shoot).isShown());
		// first start: the terms cover the controls
		assertEquals(View.VISIBLE, screen.view(R.id.take_agreement_layout).getVisibility());

		// the camera is open and previewing into the render view's camera texture
		assertEquals(CameraState.CameraStatus.PREVIEW_READY, screen.presenter.getCameraState().status.getValue());
		assertTrue(screen.model.cameraOpened);
		assertTrue(screen.renderView().isSurfaceReady());
		// A private render view field read by reflection; a positive width shows the camera's
		// input size reached the renderer.
		assertTrue((int) CameraScreen.field(screen.renderView(), "cameraInputWidth") > 0);
		// The Robolectric camera shadow reports previewing only once startPreview was called on
		// it.
		assertTrue(shadowOf(CameraScreen.device()).isPreviewing());
	}

	@Test
	public void firstLaunchAsksTheLongPermissionListLaterOnesTheShortOne() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class);
		// setup() runs create, start and resume, where the request is made; the shadow keeps the
		// last request.
		CameraActivity first = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
		ShadowActivity.PermissionsRequest asked = shadowOf(first).getLastRequestedPermission();
		// List equality checks the order of the four permissions as well as which ones are asked.
		assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION),
				Arrays.asList(asked.requestedPermissions));

		// The second activity built in the same test is the later launch; its request must name
		// only camera and storage.
		CameraActivity later = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
		assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
				Arrays.asList(shadowOf(later).getLastRequestedPermission().requestedPermissions));
	}

	@Test
	public void homeShortcutIsBroadcastOnce() {
		// Two starts with a close in between give the app two chances to send the shortcut; a
		// count of 1 shows the second start skips it.
		CameraScreen.start();
		Launcher.close();
		CameraScreen.start();
		// The application shadow records every broadcast sent; filtering on the launcher's install
		// action leaves only shortcut requests.
		long shortcuts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).count();
		assertEquals(1, shortcuts);
		Intent shortcut = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).findFirst().get();
		// The shortcut's target intent must name CameraActivity as its component.
		Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(CameraActivity.class.getName(), target.getComponent().getClassName());
	}
}
