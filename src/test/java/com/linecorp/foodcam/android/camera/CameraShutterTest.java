/*
 * Checks one press of the shutter end to end on the hardware path: CameraScreen.start opens the
 * screen as a user who accepted the terms, pressShutter clicks the shoot button and idles 600 ms,
 * and the test then reads the saved file name, its JPEG bounds and EXIF tags, and the MediaStore
 * row. The @Before step zeroes the camera's static picture counter and takes a fresh media store
 * helper, and @After closes what Launcher started so the next test opens its own screen.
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
public class CameraShutterTest {
	// Media store helper taken before each test; its count() must be exactly one after the single
	// shot.
	GalleryScreen.MediaProvider store;

	@Before
	public void mediaStore() {
		store = GalleryScreen.mediaStore();
		// The counter is static on the shadow camera, so without zeroing it a picture from an
		// earlier test would break the assertion of 1.
		Launcher.DeviceCamera.pictures = 0;
	}

	@After
	public void close() {
		Launcher.close();
	}

	@Test
	public void shutterSavesAJpegWithExifAndAMediaStoreRow() throws Exception {
		CameraScreen screen = CameraScreen.start();
		// Read before the shot so the decoded bounds can be compared with the sensor's landscape
		// size, width and height swapped.
		Camera.Size size = CameraScreen.device().getParameters().getPictureSize();
		// Uses the file name's own pattern; with fixed-width fields from year down to second,
		// string order equals time order, so compareTo >= 0 means the photo is named no earlier
		// than the press.
		String before = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.ENGLISH).format(new Date());

		screen.pressShutter();

		assertEquals(1, Launcher.DeviceCamera.pictures);
		File[] photos = CameraScreen.photos();
		assertEquals(1, photos.length);
		File photo = photos[0];
		assertTrue(photo.getName(), photo.getName().matches("\\d{4}-\\d\\d-\\d\\d-\\d\\d-\\d\\d-\\d\\d\\.jpg"));
		assertTrue(photo.getName().compareTo(before) >= 0);
		// inJustDecodeBounds fills outWidth and outHeight without decoding pixels, which are black
		// on this host anyway.
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		byte[] jpeg = java.nio.file.Files.readAllBytes(photo.toPath());
		BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, bounds);
		// the sensor's landscape picture turned upright by the display orientation (90)
		assertEquals(size.height, bounds.outWidth);
		assertEquals(size.width, bounds.outHeight);

		ExifInterface exif = new ExifInterface(photo.getPath());
		// The default of -1 makes a missing orientation tag fail instead of reading as normal.
		assertEquals(ExifInterface.ORIENTATION_NORMAL, exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1));
		assertTrue(exif.getAttribute(ExifInterface.TAG_DATETIME).matches("\\d{4}:\\d\\d:\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals("Foodie", exif.getAttribute(ExifInterface.TAG_MODEL));

		assertEquals(1, store.count());
		// Queries the provider directly so the row's DATA path and MIME type can be matched
		// against the saved file.
		try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
			assertTrue(row.moveToFirst());
			assertEquals(photo.getAbsolutePath(), row.getString(0));
			assertEquals("image/jpeg", row.getString(1));
		}
		// the take is over and the gallery button shows the new picture
		assertFalse(screen.model.soundEnabled);
		// The gallery thumbnail loads in the background, so await spins the main looper until the
		// bottom layout's private flag turns true, returning false after 10 s.
		assertTrue(CameraScreen.await(() -> (Boolean) CameraScreen.field(screen.bottomLayout(), "hasGalleryImage"), 10000));
	}

}
