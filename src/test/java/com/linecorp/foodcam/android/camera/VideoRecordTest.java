/*
 * Drives the camera screen through video recording under Robolectric, with shadows standing in for
 * the camera, codec, EGL and muxer. openCamera launches the activity and clicks through the terms
 * overlay. frames feeds preview frames and moves the main-looper clock 33 ms for each one, while
 * elapse moves that clock with no frames. A recording starts with a long-press on the shutter and
 * is watched through the timer view. saved() and waitForSaved() then poll the save directory for
 * .mp4 files, feeding a frame on every round. Each test checks the saved files, the media-store
 * rows and the TempFileUtils scratch directory.
 */
package com.linecorp.foodcam.android.camera;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import unnamed.TempFileUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J3, record a video: long-press on the shutter starts, a tap stops; the MP4 lands in the save route's
 * folder with a media-store row. Cancel (back key, too short) keeps nothing; the three-minute limit
 * stops and keeps the recording; without the microphone permission nothing is recorded.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Launcher.PHONE, shadows = {RecordingDevice.PreviewCamera.class, RecordingDevice.Codec.class,
		RecordingDevice.Egl.class, RecordingDevice.EglExt.class, RecordingDevice.Muxer.class, RecordingDevice.Extractor.class,
		Launcher.WindowSurface.class, ShadowKuruRenderChainWrapper.class, ShadowFrameBufferPool.class},
		instrumentedPackages = "com.linecorp.kuru")
public class VideoRecordTest {
	// Media provider taken before each test; count() and query() on it show the rows the recording
	// added.
	private GalleryScreen.MediaProvider store;
	private CameraActivity activity;
	private View shutter;

	@Before
	public void setUp() {
		store = GalleryScreen.mediaStore();
		RecordingDevice.microphone();
		RecordingDevice.reset();
	}

	@After
	public void close() {
		Launcher.close();
	}

	// Launches the camera and clicks OK on the terms overlay only if it is on screen, so a user
	// who already agreed passes straight through. It then requires the preview texture, because
	// frames() feeds frames into that preview.
	private void openCamera() {
		activity = Launcher.launch(new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class));
		View agree = activity.findViewById(R.id.take_agreement_ok_btn);
		if (agree != null && agree.isShown()) {
			agree.performClick();
		}
		Launcher.settle();
		assertNotNull("camera gives its preview texture", RecordingDevice.preview);
		shutter = activity.findViewById(R.id.take_btn_shoot);
	}

	/** The sensor delivers n frames at 30 fps; each is rendered (and recorded) on the render thread. */
	private static void frames(int n) {
		for (int i = 0; i < n; i++) {
			RecordingDevice.previewFrame();
			// 33 ms is about one frame at 30 fps, so frames(3) advances the clock by 99 ms.
			elapse(33);
			Launcher.settle();
		}
	}

	/** Frames go on until the screen shows the recording's timer (the microphone may take a while). */
	private void recordingShown() throws InterruptedException {
		View timer = activity.findViewById(R.id.video_time_textview);
		// Gives up after 100 rounds, which is at most 2 s of real sleep and 3.3 s of looper time.
		// The assertion after the loop turns a timeout into a "recording runs" failure.
		for (int i = 0; i < 100 && timer.getVisibility() != View.VISIBLE; i++) {
			frames(1);
			Thread.sleep(20);
		}
		assertEquals("recording runs", View.VISIBLE, timer.getVisibility());
	}

	/** Time passes on the recording clock (and the screen's timer ticks). */
	private static void elapse(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	private static File[] saved() {
		// listFiles returns null when the directory is absent; that case becomes an empty array so
		// callers can always read length.
		File[] files = new File(SaveRouteUtil.getSaveDirectory()).listFiles((d, name) -> name.endsWith(".mp4"));
		return files == null ? new File[0] : files;
	}

	/** Frames go on until the joined video is in the save folder (bounded). */
	private static File waitForSaved() throws InterruptedException {
		// At most 100 rounds of one frame plus 50 ms of sleep, about 5 s of real time.
		for (int i = 0; i < 100 && saved().length == 0; i++) {
			frames(1);
			Thread.sleep(50);
		}
		File[] files = saved();
		// Null unless exactly one mp4 exists, so a duplicate save also fails the caller's
		// assertNotNull.
		return files.length == 1 ? files[0] : null;
	}

	private static int tempFiles() {
		File[] files = TempFileUtils.getRoot().listFiles();
		// A missing scratch root counts as zero files.
		return files == null ? 0 : files.length;
	}

	@Test
	public void longPressRecordsAndTapSavesMp4WithMediaStoreRow() throws Exception {
		openCamera();
		// Two frames before the long-press, so the preview has rendered before recording begins.
		frames(2);
		assertTrue(shutter.performLongClick());
		recordingShown();
		TextView timer = activity.findViewById(R.id.video_time_textview);
		// 1200 ms plus the 99 ms of the three frames is about 1.3 s recorded, which the timer
		// shows in whole seconds as formatTime(1).
		elapse(1200);
		frames(3);
		assertEquals(View.VISIBLE, timer.getVisibility());
		assertEquals("timer shows the recorded second", unnamed.ActivityChecks.formatTime(1), timer.getText().toString());
		assertTrue("frames reach the encoder", RecordingDevice.encodedFrames > 0);

		shutter.performClick();
		File video = waitForSaved();

		assertNotNull("an mp4 in " + SaveRouteUtil.getSaveDirectory(), video);
		assertTrue(video.length() > 0);
		assertEquals(1, store.count());
		// Exactly one row is expected, and its data path must be the same file found on disk.
		try (Cursor row = store.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
			assertTrue(row.moveToFirst());
			assertEquals(video.getAbsolutePath(), row.getString(row.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
			assertEquals("video/mp4", row.getString(row.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)));
		}
		assertEquals("scratch files are gone", 0, tempFiles());
		assertEquals(View.GONE, timer.getVisibility());
	}

	@Test
	public void shutterIsEnabledAgainAfterARecordingIsSaved() throws Exception {
		openCamera();
		frames(2);
		shutter.performLongClick();
		recordingShown();
		elapse(1200);
		frames(3);
		shutter.performClick();
		assertNotNull(waitForSaved());
		// Three more frames after the save give the screen time to leave recording mode before the
		// shutter is checked.
		frames(3);

		assertTrue("the next shot can be taken", shutter.isEnabled());
		assertEquals(View.GONE, activity.findViewById(R.id.take_touch_blocking_view).getVisibility());
	}

	@Test
	public void backKeyAndTooShortRecordingsKeepNothing() throws Exception {
		openCamera();
		frames(2);
		shutter.performLongClick();
		recordingShown();
		elapse(1000);
		// Back is pressed after 1000 ms of recording, and the screen must stay open.
		activity.onBackPressed();
		frames(3);
		assertFalse("back cancels, the screen stays", activity.isFinishing());

		// a tap right after the press: its action (500 ms debounce) finds less than 500 ms recorded
		shutter.performLongClick();
		shutter.performClick();
		// Twenty frames (about 660 ms of looper time) pass the 500 ms debounce, so the delayed
		// stop action runs before the checks.
		frames(20);

		assertEquals(0, saved().length);
		assertEquals(0, store.count());
		assertEquals(0, tempFiles());
	}

	@Test
	public void threeMinuteLimitStopsAndKeepsTheRecording() throws Exception {
		openCamera();
		frames(2);
		shutter.performLongClick();
		recordingShown();
		// Jumping the clock by the full limit reaches the maximum duration with no tap, so the
		// save comes from the limit alone.
		elapse(unnamed.VideoController.MAX_DURATION_MS);
		frames(3);
		File video = waitForSaved();

		assertNotNull("stopped at the limit and saved", video);
		assertEquals(1, store.count());
	}

	@Test
	public void withoutMicrophonePermissionNothingIsRecorded() throws Exception {
		openCamera();
		// The permission is denied only after the camera has opened, so launching is not affected
		// and the refusal is met at the long-press.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
		frames(2);
		// Clears earlier dialogs so getLatestDialog below can only return one shown after the
		// refused request.
		ShadowDialog.reset();
		shutter.performLongClick();
		frames(5);
		elapse(1000);
		frames(2);

		assertEquals(0, RecordingDevice.encodedFrames);
		assertEquals(0, tempFiles());
		org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertNotNull("the microphone permission is asked for", request);
		assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
		// Plays the user's denial back into the activity, the step that must bring up the
		// explanation dialog.
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
		Launcher.settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue("the user is told recording needs the microphone", dialog != null && dialog.isShowing());
		assertEquals(0, saved().length);
	}
}
