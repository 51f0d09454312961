/*
 * Robolectric tests of video editing from the gallery viewer. Shadow classes from VideoEditDevice
 * and RecordingDevice stand in for the device's codecs, EGL, muxer and extractor. Most tests first
 * call VideoEditDevice.install, which resets the static counters and clip set and registers the
 * codecs, then write a clip, open the viewer and either save or tap edit. A save is checked by
 * reading the new MP4 back with MediaExtractor, and a refusal by its alert text and the absence of
 * decoded frames, new files and new rows.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit;

import android.app.Dialog;
import android.content.ContentValues;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.camera.RecordingDevice;
import com.linecorp.foodcam.android.gallery.GalleryActivity;
import com.linecorp.foodcam.android.gallery.GalleryScreen;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.renderview.EditRenderFragment;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.VideoEditProgressBar;
import com.linecorp.kuru.ShadowFrameBufferPool;
import com.linecorp.kuru.ShadowKuruRenderChainWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static com.linecorp.foodcam.android.gallery.galleryend.view.edit.EditScreen.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The video editor, from the viewer's edit button (issue K): a looping preview, the save through
 * decoder, filter chain, encoder and muxer to a new MP4 beside the original, and the checks that refuse
 * a video (not MP4, over three minutes, sound other than AAC, too little space).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
// the device's codecs, EGL on the encoder's surface, muxer and extractor; the engine's JNI side
@Config(shadows = {VideoEditDevice.Codec.class, RecordingDevice.Egl.class, RecordingDevice.EglExt.class,
		RecordingDevice.Muxer.class, VideoEditDevice.Extractor.class, ShadowKuruRenderChainWrapper.class,
		ShadowFrameBufferPool.class}, instrumentedPackages = "com.linecorp.kuru")
public class VideoEditTest {

	@Test
	public void shortVideoIsSavedFilteredBesideTheOriginal() throws Exception {
		// install clears decodedFrames, the clip set and RecordingDevice, and registers the
		// decoder, so it must run before the app opens any codec.
		VideoEditDevice.install();
		GalleryScreen.MediaProvider store = GalleryScreen.mediaStore();
		File dir = EditScreen.cameraDir();
		// A 1200 ms clip with AAC sound; its 12 frames are 100 ms apart, the last at 1100 ms.
		File clip = VideoEditDevice.clip(dir, "clip.mp4", 1200, true);
		GalleryActivity activity = EditScreen.openViewer();
		EditScreen.openEditor(activity);
		// the preview plays the clip through the render view's surface, over and over
		unnamed.VideoPlayer preview = ReflectionHelpers.getField(renderFragment(activity.getSupportFragmentManager()), "mediaPlayer");
		await(() -> preview.isStarted() && preview.getCurrentPosition() > 1000, () -> preview.getState() + " " + preview.getCurrentPosition());
		// The position first goes past 1000 ms and then falls back below 500 ms, which only
		// happens if playback restarted from the beginning.
		await(() -> preview.isStarted() && preview.getCurrentPosition() < 500, () -> preview.getState() + " " + preview.getCurrentPosition());
		EditScreen.tapFilter(activity, 2);
		await(() -> activity.findViewById(R.id.save).isEnabled());

		activity.findViewById(R.id.save).performClick();
		// The diagnostic string shows the folder listing, both frame counters and the latest
		// dialog, to show where a stalled save stopped.
		await(() -> store.count() == 2, () -> Arrays.toString(dir.list()) + " decoded " + VideoEditDevice.decodedFrames
				+ " encoded " + RecordingDevice.encodedFrames + " " + ShadowDialog.getLatestDialog());
		File saved = null;
		for (File f : dir.listFiles()) if (!f.equals(clip)) saved = f;
		assertTrue(saved.getName(), saved.getName().endsWith(".mp4"));
		// every decoded frame went through the filter chain into the encoder
		assertEquals(VideoEditDevice.FRAMES, VideoEditDevice.decodedFrames);
		assertEquals(VideoEditDevice.FRAMES, RecordingDevice.encodedFrames);
		// the new file holds the filtered video and the original's sound
		MediaExtractor extractor = new MediaExtractor();
		extractor.setDataSource(saved.getAbsolutePath());
		// Track 0 is the encoded video and track 1 the copied sound.
		assertEquals(2, extractor.getTrackCount());
		assertEquals(MediaFormat.MIMETYPE_VIDEO_AVC, extractor.getTrackFormat(0).getString(MediaFormat.KEY_MIME));
		assertEquals(MediaFormat.MIMETYPE_AUDIO_AAC, extractor.getTrackFormat(1).getString(MediaFormat.KEY_MIME));
		extractor.selectTrack(0);
		java.nio.ByteBuffer sample = java.nio.ByteBuffer.allocate(64 * 1024);
		// readSampleData returns the number of bytes read, and only those bytes are turned into
		// text.
		String video = new String(sample.array(), 0, extractor.readSampleData(sample, 0));
		// each frame keeps its time
		int last = VideoEditDevice.FRAMES - 1;
		// For the last frame, index 11 at FRAME_US 100,000 gives "frame 11 at 1100000us". Those
		// times come from VideoEditDevice.Extractor, where a read position of 352 bytes divided by
		// 32 gives frame 11.
		assertTrue(video, video.startsWith("frame 0 at 0us") && video.contains("frame " + last + " at " + last * VideoEditDevice.FRAME_US + "us"));
		extractor.unselectTrack(0);
		extractor.selectTrack(1);
		// clear resets the buffer's position so the sound sample is read from byte 0.
		sample.clear();
		// copyOf to the returned length trims the buffer to exactly the sample read.
		byte[] sound = Arrays.copyOf(sample.array(), extractor.readSampleData(sample, 0));
		assertTrue("the original's sound, copied", Arrays.equals(VideoEditDevice.SOUND, sound));
		extractor.release();
		assertEquals("its MediaStore row", 1, rows(store, saved));
		// the save's progress ran to its end
		VideoEditProgressBar bar = EditScreen.find(activity.getWindow().getDecorView(), VideoEditProgressBar.class).get(0);
		// The progress bar ends at 100.
		assertEquals(100, bar.getProgress());
		// the editor closes and the viewer shows the new video first
		await(() -> !activity.findViewById(R.id.gallery_edit_view).isShown());
		await(() -> "1/2".equals(((TextView) activity.findViewById(R.id.photoend_top_text_count)).getText().toString()));
	}

	@Test
	public void videoOverThreeMinutesIsRefusedWithAnAlert() throws Exception {
		VideoEditDevice.install();
		GalleryScreen.MediaProvider store = GalleryScreen.mediaStore();
		File dir = EditScreen.cameraDir();
		// 181,000 ms is three minutes and one second, just past 180,000 ms.
		VideoEditDevice.clip(dir, "long.mp4", 181_000, true);
		GalleryActivity activity = EditScreen.openViewer();

		// The edit button is tapped directly rather than through openEditor, because here the
		// editor must not open.
		activity.findViewById(R.id.photoend_btn_edit).performClick();
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog alert = ShadowDialog.getLatestDialog();
		assertTrue(EditScreen.text(alert), EditScreen.text(alert).contains(activity.getString(R.string.videoend_alert_video_edit_duration)));
		assertFalse("no editor", activity.findViewById(R.id.save).isShown());
		EditScreen.click(alert, activity.getString(R.string.common_ok));
		assertTrue(activity.findViewById(R.id.photoend_btn_edit).isShown());
		// decodedFrames stays 0 when the refusal comes before any decoding.
		assertEquals("nothing decoded", 0, VideoEditDevice.decodedFrames);
		assertEquals("nothing saved", 1, store.count());
		assertEquals(1, dir.list().length);
	}

	@Test
	public void videoWithOtherSoundOrOnAFullCardIsRefused() throws Exception {
		VideoEditDevice.install();
		GalleryScreen.MediaProvider store = GalleryScreen.mediaStore();
		File dir = EditScreen.cameraDir();
		// sound that is not AAC can't be copied into the MP4 unchanged
		VideoEditDevice.clip(dir, "mp3.mp4", 1200, MediaFormat.MIMETYPE_AUDIO_MPEG);
		assertRefused(EditScreen.openViewer(), R.string.videoend_alert_video_edit_not_supported_audio);
		// a card with less than 300 MB free
		int blocks = 200 * 1024 * 1024 / ShadowStatFs.BLOCK_SIZE;
		ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 64 * blocks, blocks, blocks);
		// The first clip's file and every video row are removed, so the new viewer shows only the
		// AAC clip and free space is the only remaining cause for refusal.
		new File(dir, "mp3.mp4").delete();
		store.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null);
		VideoEditDevice.clip(dir, "clip.mp4", 1200, true);
		assertRefused(EditScreen.openViewer(), R.string.videoend_alert_video_edit_no_storage);
		assertEquals("nothing decoded", 0, VideoEditDevice.decodedFrames);
		assertEquals("nothing saved", 1, dir.list().length);
	}

	private static void assertRefused(GalleryActivity activity, int message) throws Exception {
		Dialog before = ShadowDialog.getLatestDialog();
		activity.findViewById(R.id.photoend_btn_edit).performClick();
		// The dialog taken before the click lets the wait tell a new alert apart from one left by
		// the previous refusal.
		await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
		Dialog alert = ShadowDialog.getLatestDialog();
		assertTrue(EditScreen.text(alert), EditScreen.text(alert).contains(activity.getString(message)));
		// The save button not being shown means the editor did not open.
		assertFalse("no editor", activity.findViewById(R.id.save).isShown());
		EditScreen.click(alert, activity.getString(R.string.common_ok));
		assertTrue(activity.findViewById(R.id.photoend_btn_edit).isShown());
	}

	@Test
	public void leavingTheAppDuringSaveKeepsNothing() throws Exception {
		VideoEditDevice.install();
		GalleryScreen.MediaProvider store = GalleryScreen.mediaStore();
		File dir = EditScreen.cameraDir();
		VideoEditDevice.clip(dir, "clip.mp4", 1200, true);
		GalleryActivity activity = EditScreen.openViewer();
		EditScreen.openEditor(activity);
		// The temp root the export's intermediate files are expected in.
		File temp = unnamed.TempFileUtils.getRoot();

		activity.findViewById(R.id.save).performClick();
		// Files appearing in the temp root mark the export as started.
		await(() -> temp.list() != null && temp.list().length > 0);
		// the export runs: its first frame is on the texture (the main thread has not taken it yet)
		long end = System.currentTimeMillis() + 10000;
		while (VideoEditDevice.decodedFrames < 1 && System.currentTimeMillis() < end) Thread.sleep(5);
		// decodedFrames is a volatile static that the Codec shadow raises each time a decoder
		// frame is rendered onto a surface backed by a SurfaceTexture.
		assertTrue(VideoEditDevice.decodedFrames >= 1);
		// A file ending in .aac among the temp files shows the sound was pulled out of the clip.
		assertTrue("the sound was extracted: " + Arrays.toString(temp.list()), Arrays.stream(temp.list()).anyMatch(n -> n.endsWith(".aac")));

		// the user leaves: the activity pauses, the export stops
		com.linecorp.foodcam.android.Launcher.close();
		// The export's temp files are deleted once it stops.
		await(() -> temp.list().length == 0, () -> Arrays.toString(temp.list()));
		// Fewer than FRAMES (12) decoded frames means the export stopped before the end.
		assertTrue("stopped early", VideoEditDevice.decodedFrames < VideoEditDevice.FRAMES);
		assertEquals("nothing saved", 1, store.count());
		assertEquals(1, dir.list().length);
	}

	private static Fragment renderFragment(FragmentManager fm) {
		// A depth-first search that also visits child fragment managers, but only those of added
		// fragments; it returns the first EditRenderFragment found, or null.
		for (Fragment f : fm.getFragments()) {
			if (f instanceof EditRenderFragment) return f;
			Fragment inner = f.isAdded() ? renderFragment(f.getChildFragmentManager()) : null;
			if (inner != null) return inner;
		}
		return null;
	}

	private static int rows(GalleryScreen.MediaProvider store, File file) {
		// Counts rows in the external Files table whose _data column equals the path, through the
		// store provider.
		android.database.Cursor c = store.query(MediaStore.Files.getContentUri("external"), new String[] {"_id"},
				"_data=?", new String[] {file.getAbsolutePath()}, null);
		try {
			return c.getCount();
		} finally {
			c.close();
		}
	}

	@Test
	public void videoThatIsNotMp4IsRefusedWithAnAlert() throws Exception {
		// This test does not call VideoEditDevice.install and relies on the alert appearing
		// without any codec work.
		GalleryScreen.MediaProvider store = GalleryScreen.mediaStore();
		File dir = EditScreen.cameraDir();
		File clip = new File(dir, "clip.3gp");
		try (FileOutputStream out = new FileOutputStream(clip)) {
			out.write(new byte[64]);
		}
		// The row is inserted by hand with a video/3gpp MIME type, a 3000 ms duration and a fixed
		// DATE_ADDED, and its file holds 64 zero bytes.
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, clip.getAbsolutePath());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "video/3gpp");
		values.put(MediaStore.Video.VideoColumns.DURATION, 3000L);
		values.put(MediaStore.MediaColumns.DATE_ADDED, 1000L);
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
		GalleryActivity activity = EditScreen.openViewer();

		activity.findViewById(R.id.photoend_btn_edit).performClick();
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog alert = ShadowDialog.getLatestDialog();
		assertTrue(EditScreen.text(alert).contains(activity.getString(R.string.videoend_alert_video_not_supported_video)));
		assertFalse("no editor", activity.findViewById(R.id.save).isShown());
		EditScreen.click(alert, activity.getString(R.string.common_ok));
		assertTrue(activity.findViewById(R.id.photoend_btn_edit).isShown());
		// The store still holds only the .3gp row.
		assertEquals("nothing saved", 1, store.count());
	}
}
