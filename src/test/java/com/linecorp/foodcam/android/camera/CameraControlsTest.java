/*
 * Drives the camera screen's top-bar and more-menu buttons under Robolectric and checks each
 * effect on the model, on the shadowed device camera's parameters and on the saved JPEG files.
 * Each test starts a fresh CameraScreen, clicks a view found by id, advances the main looper with
 * idle and then reads state. The before and after methods reset and close the shared static state,
 * so every test begins with no pictures and no open screen.
 */
package com.linecorp.foodcam.android.camera;

import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.Launcher;
import com.linecorp.foodcam.android.gallery.GalleryScreen;
import com.linecorp.kuru.ShadowFrameBufferPool;
import com.linecorp.kuru.ShadowKuruRenderChainWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import unnamed.AspectRatio2;
import unnamed.FlashMode;
import unnamed.FoodPreferences;
import unnamed.TorchMode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** [G] Camera controls of the top bar and more menu, through their buttons, to the camera and the photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Launcher.PHONE, shadows = {Launcher.DeviceCamera.class, Launcher.WindowSurface.class,
		ShadowKuruRenderChainWrapper.class, ShadowFrameBufferPool.class}, instrumentedPackages = "com.linecorp.kuru")
public class CameraControlsTest {

	// Runs before every test; Launcher.DeviceCamera.pictures is static, so without the reset a
	// count left by an earlier test would break the picture assertions.
	@Before
	public void mediaStore() {
		GalleryScreen.mediaStore();
		Launcher.DeviceCamera.pictures = 0;
	}

	@After
	public void close() {
		// Closes the launched screen so the next test starts its own instead of inheriting this
		// one.
		Launcher.close();
	}

	@Test
	public void selfTimerCountsDownThenShoots() {
		CameraScreen screen = CameraScreen.start();
		// The 2-second timer entry; the model records the choice in its flash-mode field as S_2.
		screen.view(R.id.more_timer_2).performClick();
		assertEquals(FlashMode.S_2, screen.model.getFlashMode());

		// With a timer set the shutter starts a countdown instead of shooting, so no picture
		// exists yet and the label shows the full 2.
		screen.pressShutter();
		TextView countdown = screen.view(R.id.take_picture_timer_text_view);
		assertEquals("2", countdown.getText().toString());
		assertEquals(0, Launcher.DeviceCamera.pictures);
		// Each 1000 ms of idle ticks one second off: 2, then 1, then the shot after the second
		// tick.
		screen.idle(1000);
		assertEquals("1", countdown.getText().toString());
		screen.idle(1000);

		assertEquals(1, Launcher.DeviceCamera.pictures);
		assertEquals(1, CameraScreen.photos().length);
	}

	@Test
	public void shutterDuringTheCountdownCancelsIt() {
		CameraScreen screen = CameraScreen.start();
		screen.view(R.id.more_timer_5).performClick();
		screen.pressShutter();
		screen.idle(1000);

		// A second shutter press during the countdown cancels it: countdownValue drops to 0, and
		// even 6 s of idle, past the 5 s timer, produce no picture.
		screen.pressShutter();
		assertEquals(0, screen.model.countdownValue);
		screen.idle(6000);
		assertEquals(0, Launcher.DeviceCamera.pictures);
	}

	/** Width and height of the newest photo (a second photo of the same second takes the first one's name). */
	private static int[] lastPhotoSize() throws Exception {
		File[] photos = CameraScreen.photos();
		// File sorts by path name, and the names are built from the capture time, so the newest
		// photo ends up last.
		Arrays.sort(photos);
		byte[] jpeg = Files.readAllBytes(photos[photos.length - 1].toPath());
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		// inJustDecodeBounds makes BitmapFactory read only the JPEG's dimensions into outWidth and
		// outHeight without allocating pixels.
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, bounds);
		return new int[]{bounds.outWidth, bounds.outHeight};
	}

	@Test
	public void ratioButtonSetsTheCameraToEachRatioAndSquareShowsTheMasks() throws Exception {
		CameraScreen screen = CameraScreen.start();
		// Each click of the ratio button moves on by one: 3:4, then 9:16, then 1:1, then back to
		// 3:4, as the three clicks below check.
		assertEquals(AspectRatio2.TREE_TO_FOUR, screen.model.getGridType());
		View ratio = screen.view(R.id.top_btn_aspect_ratio);
		ratio.performClick();
		// 500 ms of idle lets the camera be set up again before its parameters are read.
		screen.idle(500);
		assertEquals(AspectRatio2.NINE_TO_SIXTEEN, screen.model.getGridType());
		// the open camera is set up again for 9:16: preview and photo follow
		assertEquals(1280, CameraScreen.device().getParameters().getPreviewSize().width);
		screen.pressShutter();
		// The saved photo is upright: 1080 by 1920 is 9:16.
		assertArrayEquals(new int[]{1080, 1920}, lastPhotoSize());

		ratio.performClick();
		screen.idle(500);
		assertEquals(AspectRatio2.ONE_TO_ONE, screen.model.getGridType());
		// The ratio is also written to FoodPreferences, not only held by the model.
		assertEquals(AspectRatio2.ONE_TO_ONE, FoodPreferences.getInstance().getAspectRatio());
		// In 1:1 the mask view above the square becomes visible.
		assertEquals(View.VISIBLE, screen.view(R.id.one_to_one_hide_region_top).getVisibility());
		screen.pressShutter();
		int[] square = lastPhotoSize();
		assertEquals(square[0], square[1]);

		ratio.performClick();
		screen.idle(500);
		screen.pressShutter();
		// Back at 3:4: 600 by 800 is 3 to 4.
		assertArrayEquals(new int[]{600, 800}, lastPhotoSize());
	}

	@Test
	public void flashButtonTurnsTheTorchOnAndOff() {
		CameraScreen screen = CameraScreen.start();
		View flash = screen.view(R.id.top_btn_flash);
		flash.performClick();
		// idle(0) runs only the tasks already queued, which is enough for the change to reach the
		// device camera's parameters.
		screen.idle(0);
		assertEquals(TorchMode.TORCH, screen.model.getTimerMode());
		assertEquals("torch", CameraScreen.device().getParameters().getFlashMode());
		flash.performClick();
		screen.idle(0);
		// A second click turns the device's flash mode back to off.
		assertEquals("off", CameraScreen.device().getParameters().getFlashMode());
	}

	@Test
	public void zoomFollowsThePinchUpToTheCamerasMax() {
		CameraScreen screen = CameraScreen.start();
		// The maximum zoom of the device camera, read from sessionObservable; 4 here.
		int max = screen.model.sessionObservable.getValue();
		assertEquals(4, max);
		// A value pushed into brightnessObservable reaches the camera's zoom parameter; 3 is
		// within the maximum, so it is applied.
		screen.model.brightnessObservable.onNext(3);
		screen.idle(0);
		assertEquals(3, CameraScreen.device().getParameters().getZoom());
		// 6 is above the maximum of 4, and the zoom stays at 3: an out-of-range value is dropped
		// rather than clamped to 4.
		screen.model.brightnessObservable.onNext(max + 2);
		screen.idle(0);
		assertEquals(3, CameraScreen.device().getParameters().getZoom());
	}

	@Test
	public void switchButtonOpensTheFrontCamera() {
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		// 270 degrees is the usual mounting of a front camera.
		front.orientation = 270;
		Launcher.prepareDevice();
		// Registers the front camera as id 1, next to the device's back camera.
		ShadowCamera.addCameraInfo(1, front);
		// cameraCount is static; resetting it keeps a value from an earlier test out of this
		// start.
		unnamed.CameraState.cameraCount = 0;
		CameraScreen screen = CameraScreen.start();

		screen.view(R.id.top_btn_switch).performClick();
		screen.idle(0);

		// The switch stores camera id 1, and the presenter reopens the camera as far as
		// PREVIEW_READY.
		assertEquals(1, FoodPreferences.getInstance().getCameraId());
		assertTrue(screen.presenter.isFrontCamera());
		assertEquals(unnamed.CameraState.CameraStatus.PREVIEW_READY, screen.presenter.getCameraState().status.getValue());
	}
}
