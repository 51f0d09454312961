/*
 * Drives CameraActivity with the capture actions other apps send, via CameraScreen.start and an
 * intent carrying the action. callersUri registers a content Uri whose output stream writes a
 * cache file, so what the app writes to EXTRA_OUTPUT can be compared byte for byte with its own
 * saved copy. The video test feeds preview frames by hand through frames(), and RecordingDevice's
 * shadows turn swaps into encoded samples and muxed files. setUp installs the microphone tone,
 * clears the static recording state and zeroes the picture counter; @After closes the screen.
 */
package com.linecorp.foodcam.android.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.Launcher;
import com.linecorp.foodcam.android.gallery.GalleryScreen;
import com.linecorp.foodcam.android.setting.SaveRouteUtil;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J24, capture requests of other apps: IMAGE_CAPTURE and VIDEO_CAPTURE return the photo or video to
 * the caller (written to its EXTRA_OUTPUT when given) and close the screen; STILL_IMAGE_CAMERA only
 * opens a photo-only camera, which stays open.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Launcher.PHONE, shadows = {RecordingDevice.PreviewCamera.class, RecordingDevice.Codec.class,
		RecordingDevice.Egl.class, RecordingDevice.EglExt.class, RecordingDevice.Muxer.class, RecordingDevice.Extractor.class,
		Launcher.WindowSurface.class, ShadowKuruRenderChainWrapper.class, ShadowFrameBufferPool.class},
		instrumentedPackages = "com.linecorp.kuru")
public class CaptureIntentTest {
	// Media store helper; the video test expects exactly one row after the recording.
	private GalleryScreen.MediaProvider store;

	@Before
	public void setUp() {
		store = GalleryScreen.mediaStore();
		// The tone source must be in place before recording; reset then clears the preview texture
		// and the codec and muxer maps an earlier test may have filled.
		RecordingDevice.microphone();
		RecordingDevice.reset();
		Launcher.DeviceCamera.pictures = 0;
	}

	@After
	public void close() {
		Launcher.close();
	}

	// Every request targets CameraActivity explicitly; only the action differs between tests.
	private static Intent request(String action) {
		return new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class).setAction(action);
	}

	private static File callersFile(String name) {
		// mkdirs is needed because FileOutputStream does not create parent directories.
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "caller");
		dir.mkdirs();
		return new File(dir, name);
	}

	/**
	 * The caller's file provider: a content Uri whose stream writes the caller's file (the host's
	 * ParcelFileDescriptor cannot close file streams on this JDK).
	 */
	private static Uri callersUri(File file) {
		Uri uri = Uri.parse("content://com.example.caller.files/" + file.getName());
		// Each write-open of the Uri gets a new FileOutputStream on the file, which truncates it;
		// a failure to open becomes an AssertionError.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStreamSupplier(uri, () -> {
			try {
				return new FileOutputStream(file);
			} catch (IOException e) {
				throw new AssertionError(e);
			}
		});
		return uri;
	}

	@Test
	public void imageCaptureWritesTheJpegToTheCallersOutputAndReturns() throws Exception {
		File output = callersFile("shot.jpg");
		Uri uri = callersUri(output);
		CameraScreen screen = CameraScreen.start(request(MediaStore.ACTION_IMAGE_CAPTURE)
				.putExtra(MediaStore.EXTRA_OUTPUT, uri), true);

		screen.pressShutter();

		File[] photos = CameraScreen.photos();
		assertEquals(1, photos.length);
		assertTrue(output.exists());
		// The caller's file must hold exactly the bytes of the photo saved in the app's directory.
		assertArrayEquals(Files.readAllBytes(photos[0].toPath()), Files.readAllBytes(output.toPath()));
		ShadowActivity activity = shadowOf(screen.activity);
		assertTrue(screen.activity.isFinishing());
		assertEquals(Activity.RESULT_OK, activity.getResultCode());
		// The result's data is the caller's own Uri, not the app's saved file.
		assertEquals(uri, activity.getResultIntent().getData());
	}

	@Test
	public void imageCaptureWithoutOutputReturnsASmallBitmap() {
		CameraScreen screen = CameraScreen.start(request(MediaStore.ACTION_IMAGE_CAPTURE), true);

		screen.pressShutter();

		ShadowActivity activity = shadowOf(screen.activity);
		assertTrue(screen.activity.isFinishing());
		assertEquals(Activity.RESULT_OK, activity.getResultCode());
		// Without EXTRA_OUTPUT the result carries a thumbnail in the "data" extra, whose longer
		// side must be at most 320 px.
		Bitmap data = activity.getResultIntent().getParcelableExtra("data");
		assertNotNull(data);
		assertTrue(Math.max(data.getWidth(), data.getHeight()) <= 320);
		// Besides the thumbnail, the result still points at the saved photo.
		assertNotNull("the saved photo's uri", activity.getResultIntent().getData());
	}

	@Test
	public void stillImageCameraIsAPhotoOnlyCameraThatStaysOpen() {
		CameraScreen screen = CameraScreen.start(request(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA), true);
		View shutter = screen.view(R.id.take_btn_shoot);
		// A long click is the shoot button's record gesture; idling 600 ms lets anything it
		// started run before the check.
		shutter.performLongClick();
		screen.idle(600);
		assertFalse("no recording in photo-only mode", screen.model.gridVisible);

		screen.pressShutter();

		assertEquals(1, CameraScreen.photos().length);
		// Unlike IMAGE_CAPTURE, this request leaves the activity open after the photo is saved.
		assertFalse(screen.activity.isFinishing());
	}

	@Test
	public void videoCaptureWritesTheRecordingToTheCallersOutputAndReturns() throws Exception {
		File output = callersFile("clip.mp4");
		CameraScreen screen = CameraScreen.start(request(MediaStore.ACTION_VIDEO_CAPTURE)
				.putExtra(MediaStore.EXTRA_OUTPUT, callersUri(output)), true);
		// frames needs the preview texture PreviewCamera kept; previewFrame returns false and
		// delivers nothing while none is set.
		frames(2);
		View shutter = screen.view(R.id.take_btn_shoot);
		assertTrue(shutter.performLongClick());
		View timer = screen.view(R.id.video_time_textview);
		// Polls at most 100 times, one frame plus 20 ms each, until the recording timer shows; the
		// sleep gives the encoder and audio threads real time.
		for (int i = 0; i < 100 && timer.getVisibility() != View.VISIBLE; i++) {
			frames(1);
			Thread.sleep(20);
		}
		assertEquals("recording runs", View.VISIBLE, timer.getVisibility());
		// Advances the main looper's clock 1200 ms into the recording, then encodes three more
		// frames.
		ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
		frames(3);

		// A plain click while recording stops it; the loop waits up to 100 rounds of 50 ms for the
		// activity to finish, feeding a frame each round.
		shutter.performClick();
		for (int i = 0; i < 100 && !screen.activity.isFinishing(); i++) {
			frames(1);
			Thread.sleep(50);
		}

		assertTrue(screen.activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen.activity).getResultCode());
		// The app's own copy is the single .mp4 in its save directory; the caller's output must be
		// non-empty and equal to it byte for byte.
		File[] videos = new File(SaveRouteUtil.getSaveDirectory()).listFiles((d, name) -> name.endsWith(".mp4"));
		assertEquals(1, videos.length);
		assertTrue(output.length() > 0);
		assertArrayEquals(Files.readAllBytes(videos[0].toPath()), Files.readAllBytes(output.toPath()));
		assertEquals(1, store.count());
	}

	// Each round fires one preview-texture callback, advances the main looper 33 ms (about 30
	// frames a second) and settles Launcher's threads so the work posted for that frame runs.
	private static void frames(int n) {
		for (int i = 0; i < n; i++) {
			RecordingDevice.previewFrame();
			ShadowLooper.idleMainLooper(33, TimeUnit.MILLISECONDS);
			Launcher.settle();
		}
	}
}
