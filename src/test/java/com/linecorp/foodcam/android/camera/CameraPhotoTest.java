/*
 * Checks the capture path from the shutter, the volume keys and a failing device through to the
 * files on disk and the rows of the media store. Each test resets the store and the static picture
 * counter, starts a CameraScreen, triggers a shot and counts the photos and store entries.
 * BusyCamera extends the device shadow so that takePicture throws a set number of times before it
 * works normally.
 */
package com.linecorp.foodcam.android.camera;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.provider.MediaStore;
import android.view.KeyEvent;

import com.linecorp.foodcam.android.Launcher;
import com.linecorp.foodcam.android.gallery.GalleryScreen;
import com.linecorp.foodcam.android.utils.CustomAlertDialog;
import com.linecorp.kuru.ShadowFrameBufferPool;
import com.linecorp.kuru.ShadowKuruRenderChainWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AppPreferences;
import unnamed.SettingPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * [F] Taking a photo. Path of a run here: the hardware path (image quality MIDDLE/HIGH): the shutter
 * calls Camera.takePicture, the device (Launcher.DeviceCamera) delivers a JPEG, the app turns it
 * through the filter chain (GL is a no-op on this host, so the pixels read back are black) and saves.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Launcher.PHONE, shadows = {Launcher.DeviceCamera.class, Launcher.WindowSurface.class,
		ShadowKuruRenderChainWrapper.class, ShadowFrameBufferPool.class}, instrumentedPackages = "com.linecorp.kuru")
public class CameraPhotoTest {
	// The media store provider set up before each test; count() tells how many rows the saves
	// added.
	GalleryScreen.MediaProvider store;

	@Before
	public void mediaStore() {
		store = GalleryScreen.mediaStore();
		Launcher.DeviceCamera.pictures = 0;
	}

	@After
	public void close() {
		Launcher.close();
	}

	@Test
	public void originalSaveAddsTheUnfilteredPicture() {
		// Written before the screen starts; with it on, one shot writes two files, the filtered
		// photo and one whose name ends in _original.
		SettingPreferences.getInstance().setOriginalSave(true);
		CameraScreen screen = CameraScreen.start();

		screen.pressShutter();

		File[] photos = CameraScreen.photos();
		assertEquals(2, photos.length);
		int originals = 0;
		for (File photo : photos) {
			// Four digits, then five dash-separated two-digit fields, then _original.jpg; exactly
			// one of the two files matches.
			if (photo.getName().matches("\\d{4}(-\\d\\d){5}_original\\.jpg")) {
				originals++;
			}
		}
		assertEquals(1, originals);
		// Both files are also registered in the media store.
		assertEquals(2, store.count());
	}

	@Test
	public void volumeKeyShootsOnceTheTermsAreAccepted() {
		// Started through an explicit intent with the second argument false; before
		// setAgreement(true) a volume-down press takes no picture.
		CameraScreen screen = CameraScreen.start(new android.content.Intent(RuntimeEnvironment.getApplication(), CameraActivity.class), false);
		screen.activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		screen.idle(600);
		assertEquals(0, Launcher.DeviceCamera.pictures);

		AppPreferences.getInstance().setAgreement(true);
		// Once the agreement is set, volume up shoots; 600 ms of idle gives the capture time to
		// finish and save.
		screen.activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		screen.idle(600);
		assertEquals(1, Launcher.DeviceCamera.pictures);
		assertEquals(1, CameraScreen.photos().length);
	}

	@Test
	public void lowStorageRefusesTheShotWithAnAlert() {
		CameraScreen screen = CameraScreen.start();
		// With the card set by card(5) the shutter takes no picture and writes no file, and a
		// CustomAlertDialog is shown instead.
		CameraScreen.card(5);

		screen.pressShutter();

		assertEquals(0, Launcher.DeviceCamera.pictures);
		assertEquals(0, CameraScreen.photos().length);
		Dialog alert = ShadowDialog.getLatestDialog();
		assertTrue(alert instanceof CustomAlertDialog);
		assertTrue(alert.isShowing());
	}

	/** The device's camera whose next takePicture calls fail (e.g. the camera is busy). */
	@Implements(Camera.class)
	public static class BusyCamera extends Launcher.DeviceCamera {
		/**
		 * Shots still to fail; the test sets it after start, and each failing call decrements it
		 * and throws before the device shadow is reached.
		 */
		static int failures;

		@Implementation
		@Override
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
				Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
			if (failures > 0) {
				failures--;
				throw new RuntimeException("takePicture failed");
			}
			// Once failures is 0 the normal device shadow delivers the JPEG and counts the
			// picture.
			super.takePicture(shutter, raw, postview, jpeg);
		}
	}

	@Test
	@Config(shadows = BusyCamera.class)
	public void shutterTakesThePhotoAfterTheDeviceFailedOne() throws Exception {
		CameraScreen screen = CameraScreen.start();
		// Only the next takePicture fails, so the first press saves nothing and the second press
		// must still shoot.
		BusyCamera.failures = 1;

		screen.pressShutter();
		assertEquals(0, CameraScreen.photos().length);

		screen.pressShutter();
		// pictures counts only the successful call, because the failing one throws before super is
		// reached.
		assertEquals(1, Launcher.DeviceCamera.pictures);
		assertEquals(1, CameraScreen.photos().length);
	}
}
