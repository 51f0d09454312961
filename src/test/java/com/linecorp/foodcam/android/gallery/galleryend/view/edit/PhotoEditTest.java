/*
 * Robolectric tests of photo editing started from the gallery viewer. Before each test,
 * openViewerOnAPhoto sets up a fresh media store, a camera folder holding one 640x480 photo, and
 * an open viewer. Each test then opens the editor and drives it through view clicks, seek-bar
 * drags and dialog buttons. It checks what it can see afterwards: files in the folder, MediaStore
 * rows, EXIF tags, shared preferences, and the params the shadow render chain last received. The
 * shadow's static fields lastLutPath and lastDetail carry state from app code to the assertions.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.gallery.GalleryActivity;
import com.linecorp.foodcam.android.gallery.GalleryScreen;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.GalleryEffectLayout;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.GalleryPowerEffectLayout;
import com.linecorp.foodcam.android.infra.widget.CenterSeekBar;
import com.linecorp.foodcam.android.infra.widget.FoodiePowerSeekBar;
import com.linecorp.foodcam.android.utils.MediaStoreHelper;
import com.linecorp.kuru.KuruRenderChainWrapper;
import com.linecorp.kuru.ShadowFrameBufferPool;
import com.linecorp.kuru.ShadowKuruRenderChainWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static com.linecorp.foodcam.android.gallery.galleryend.view.edit.EditScreen.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The photo editor, driven from the viewer's edit button (issue J). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
// the engine's JNI side is not on this host: the shadows stand for it and tell what it was given
@Config(shadows = {ShadowKuruRenderChainWrapper.class, ShadowFrameBufferPool.class}, instrumentedPackages = "com.linecorp.kuru")
public class PhotoEditTest {

	// Assigned fresh in openViewerOnAPhoto before every test and read by the tests and by the vis
	// and rows helpers.
	GalleryScreen.MediaProvider store;
	File dir;
	File photo;
	GalleryActivity activity;

	@Before
	public void openViewerOnAPhoto() throws Exception {
		// The shadow fields are static and outlive a test, so a value left by an earlier test
		// would satisfy the awaits below before this test's edit had rendered anything.
		ShadowKuruRenderChainWrapper.lastLutPath = null;
		ShadowKuruRenderChainWrapper.lastDetail = null;
		store = GalleryScreen.mediaStore();
		dir = EditScreen.cameraDir();
		photo = EditScreen.photo(dir, 640, 480);
		activity = EditScreen.openViewer();
	}

	@Test
	public void filteredPhotoIsSavedBesideTheOriginal() throws Exception {
		EditScreen.openEditor(activity);
		// tapFilter returns a name for the tapped filter. It is kept so it can be compared with
		// the user comment written into the saved file's EXIF.
		String filter = EditScreen.tapFilter(activity, 2);
		await(() -> activity.findViewById(R.id.save).isEnabled());
		// the chosen filter's look-up table reached the render chain
		await(() -> ShadowKuruRenderChainWrapper.lastLutPath != null && !ShadowKuruRenderChainWrapper.lastLutPath.isEmpty(),
				() -> "lut " + ShadowKuruRenderChainWrapper.lastLutPath);

		activity.findViewById(R.id.save).performClick();
		// A count of 2 means the original plus one new item. The second lambda only builds a
		// diagnostic string: the edit view's visibility state, the folder listing and the latest
		// dialog.
		await(() -> store.count() == 2, () -> vis(R.id.gallery_edit_view) + " " + java.util.Arrays.toString(dir.list()) + " " + ShadowDialog.getLatestDialog());
		// Waiting for the editor to close before scanning the folder.
		await(() -> !activity.findViewById(R.id.gallery_edit_view).isShown());

		File saved = null;
		// Any file other than the original counts as the saved one; with several new files the
		// last listed wins, and with none saved stays null, which the next assertion catches.
		for (File f : dir.listFiles()) if (!f.equals(photo)) saved = f;
		assertNotNull("a new JPEG beside the original", saved);
		// Exactly one MediaStore row carries the saved file's path, so the save registered it once
		// and not twice.
		assertEquals(1, rows(saved));
		ExifInterface exif = new ExifInterface(saved.getAbsolutePath());
		assertEquals(filter, exif.getAttribute(ExifInterface.TAG_USER_COMMENT));
		// The model is checked against a fixed value. Flash, white balance, focal length and
		// latitude are also checked against fixed values, and the flash message states that the
		// flash tag is carried over from the original.
		assertEquals("Foodie", exif.getAttribute(ExifInterface.TAG_MODEL));
		assertEquals("flash carried over", 1, exif.getAttributeInt(ExifInterface.TAG_FLASH, 0));
		assertEquals(1, exif.getAttributeInt(ExifInterface.TAG_WHITE_BALANCE, 0));
		assertEquals(4.3, exif.getAttributeDouble(ExifInterface.TAG_FOCAL_LENGTH, 0), 0.001);
		// EXIF stores latitude as three rationals for degrees, minutes and seconds: 37/1, 30/1,
		// 0/1000 reads as 37 degrees 30 minutes 0 seconds.
		assertEquals("37/1,30/1,0/1000", exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE));

		// The saved JPEG is the render chain's read-back at the photo's own size (on this host GL
		// draws nothing and pixel data is not kept, so only the size can be told).
		BitmapFactory.Options size = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeFile reads only the header and fills outWidth and
		// outHeight without building a bitmap.
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(saved.getAbsolutePath(), size);
		assertEquals(640, size.outWidth);
		assertEquals(480, size.outHeight);

		// the viewer shows the new photo first
		assertEquals("1/2", ((TextView) activity.findViewById(R.id.photoend_top_text_count)).getText().toString());
	}

	@Test
	public void savedPhotoIsDatedInSecondsLikeTheStoresOtherRows() throws Exception {
		EditScreen.openEditor(activity);
		EditScreen.tapFilter(activity, 2);
		await(() -> activity.findViewById(R.id.save).isEnabled());
		activity.findViewById(R.id.save).performClick();
		await(() -> store.count() == 2);

		File saved = null;
		for (File f : dir.listFiles()) if (!f.equals(photo)) saved = f;
		// This looks up the saved file's row in the external Files table by its DATA path and
		// reads the three date columns in the projection's order (0 taken, 1 added, 2 modified).
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Files.getContentUri("external"),
				new String[] {MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.DATE_MODIFIED},
				MediaStore.MediaColumns.DATA + "=?", new String[] {saved.getAbsolutePath()}, null);
		try {
			// moveToFirst is false when no row matched the path.
			assertTrue(c.moveToFirst());
			// date taken is kept in milliseconds, date added and modified in seconds (the gallery sorts by the latter)
			long takenSeconds = c.getLong(0) / 1000;
			// The tolerance is 2 seconds. For example, taken 5,000,400 ms gives 5000 s, so an
			// added value of 5001 passes while 5003 fails, and so would a value left in
			// milliseconds.
			assertEquals(takenSeconds, c.getLong(1), 2);
			assertEquals(takenSeconds, c.getLong(2), 2);
		} finally {
			// Closed in finally so a failed assertion still releases the cursor.
			c.close();
		}
	}

	@Test
	public void effectValuesReachTheRenderParams() throws Exception {
		EditScreen.openEditor(activity);
		// The tool button opens the effect list that tapRow picks from by index.
		activity.findViewById(R.id.photoend_edit_bottom_menu_btn_tool).performClick();
		await(() -> EditScreen.shown(activity, GalleryEffectLayout.class) != null);

		// grain: a 0..100 power panel
		assertEquals(activity.getString(R.string.edit_adjustment_grain), EditScreen.tapRow(activity, GalleryEffectLayout.class, 4));
		// The bar must be shown and laid out with a nonzero width before the drag, since drag
		// takes a fraction of the bar rather than a pixel position.
		await(() -> EditScreen.shown(activity, FoodiePowerSeekBar.class) != null && EditScreen.shown(activity, FoodiePowerSeekBar.class).getWidth() > 0);
		EditScreen.drag(EditScreen.shown(activity, FoodiePowerSeekBar.class), 0.9f);
		await(() -> detail() != null && detail().grain > 0, () -> "grain " + (detail() == null ? null : detail().grain));
		// A nonzero effect alone is enough to enable saving.
		assertTrue(activity.findViewById(R.id.save).isEnabled());
		// The second ImageView found inside the power panel is the done button.
		EditScreen.find(EditScreen.shown(activity, GalleryPowerEffectLayout.class), ImageView.class).get(1).performClick(); // done
		// The power panel must be gone before the next row is tapped.
		await(() -> EditScreen.shown(activity, GalleryPowerEffectLayout.class) == null);

		// brightness: a centred (-/+) panel
		assertEquals(activity.getString(R.string.edit_adjustment_brightness), EditScreen.tapRow(activity, GalleryEffectLayout.class, 0));
		await(() -> EditScreen.shown(activity, CenterSeekBar.class) != null && EditScreen.shown(activity, CenterSeekBar.class).getWidth() > 0);
		// On a centred bar, 0.1 lies left of the middle, so the brightness value is expected to
		// come out negative.
		EditScreen.drag(EditScreen.shown(activity, CenterSeekBar.class), 0.1f);
		await(() -> detail().brightness < 0, () -> "brightness " + detail().brightness);
		// lastDetail holds the latest whole param set, so grain still being above zero shows the
		// earlier adjustment is kept alongside the new one.
		assertTrue("grain kept", detail().grain > 0);
	}

	// Returns null until the shadow has recorded a render after the reset in openViewerOnAPhoto or
	// in the recipe test.
	static KuruRenderChainWrapper.ImageDetailParam detail() {
		return ShadowKuruRenderChainWrapper.lastDetail;
	}

	@Test
	public void recipeIsSavedAppliedAndDeleted() throws Exception {
		EditScreen.openEditor(activity);
		activity.findViewById(R.id.photoend_edit_bottom_menu_btn_tool).performClick();
		await(() -> EditScreen.shown(activity, GalleryEffectLayout.class) != null);
		// Index 4 is the grain row, the same one effectValuesReachTheRenderParams checks by its
		// label.
		EditScreen.tapRow(activity, GalleryEffectLayout.class, 4); // grain
		await(() -> EditScreen.shown(activity, FoodiePowerSeekBar.class) != null && EditScreen.shown(activity, FoodiePowerSeekBar.class).getWidth() > 0);
		EditScreen.drag(EditScreen.shown(activity, FoodiePowerSeekBar.class), 0.9f);
		EditScreen.find(EditScreen.shown(activity, GalleryPowerEffectLayout.class), ImageView.class).get(1).performClick(); // done
		// The recipe add button appears once an effect is set and its panel is closed.
		await(() -> activity.findViewById(R.id.photo_center_recipe_add_button).isShown());

		// save: the thumbnail goes to the app's files, the recipe to preferences
		activity.findViewById(R.id.photo_center_recipe_add_button).performClick();
		File thumbs = new File(MediaStoreHelper.getAppFilesDir(), "image_recipe");
		// The save counts as done only when both the preference entry names grain and the
		// thumbnail folder holds exactly one file.
		await(() -> savedRecipes().contains("grain") && thumbs.list() != null && thumbs.list().length == 1,
				() -> savedRecipes() + " " + java.util.Arrays.toString(thumbs.list()));

		// apply, on a fresh edit: the saved recipe's effects reach the render params
		activity.findViewById(R.id.cancel).performClick();
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		EditScreen.click(ShadowDialog.getLatestDialog(), activity.getString(R.string.common_exit));
		// The editor has closed, so the next openEditor starts an unmodified edit.
		await(() -> !activity.findViewById(R.id.gallery_edit_view).isShown());
		EditScreen.openEditor(activity);
		// Reset after the editor opens, so the awaits below only see params rendered after this
		// point.
		ShadowKuruRenderChainWrapper.lastDetail = null;
		activity.findViewById(R.id.photoend_edit_bottom_menu_btn_recipe).performClick();
		RecyclerView saved = (RecyclerView) activity.findViewById(R.id.recipe_recyclerView);
		await(() -> saved.isShown() && saved.getChildCount() > 0);
		// A fresh edit must not carry the earlier grain before the recipe is applied.
		assertTrue(detail() == null || detail().grain == 0);
		// Clicks the first view that has a click listener, among the views find returns for the
		// first item of the recipe list.
		for (android.view.View v : EditScreen.find(saved.getChildAt(0), android.view.View.class)) {
			if (v.hasOnClickListeners()) {
				v.performClick();
				break;
			}
		}
		await(() -> detail() != null && detail().grain > 0, () -> "grain " + (detail() == null ? null : detail().grain));

		// delete, after the confirmation
		activity.findViewById(R.id.delete_layout).performClick();
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog alert = ShadowDialog.getLatestDialog();
		// The confirmation alert's text must contain the delete-alert string before OK is pressed.
		assertTrue(EditScreen.text(alert).contains(activity.getString(R.string.edit_recipe_delete_alert)));
		EditScreen.click(alert, activity.getString(R.string.common_ok));
		// Deleting clears both stores the save wrote: the preference entry and the thumbnail file.
		await(() -> !savedRecipes().contains("grain") && thumbs.list().length == 0,
				() -> savedRecipes() + " " + java.util.Arrays.toString(thumbs.list()));
	}

	static String savedRecipes() {
		// Mode 0 is private mode, and the default "" stands in when the key is absent.
		// Lower-casing lets "grain" match however the stored name is capitalised.
		return RuntimeEnvironment.getApplication().getSharedPreferences("gallery_history", 0).getString("gallery_recipe_list", "").toLowerCase();
	}

	@Test
	public void leavingAModifiedEditAsksFirst() throws Exception {
		EditScreen.openEditor(activity);
		EditScreen.tapFilter(activity, 2);
		await(() -> activity.findViewById(R.id.save).isEnabled());
		activity.findViewById(R.id.cancel).performClick();
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog alert = ShadowDialog.getLatestDialog();
		assertTrue(EditScreen.text(alert).contains(activity.getString(R.string.edit_alert_exit)));
		// While the alert is open, the editor stays on screen.
		assertTrue("still editing", activity.findViewById(R.id.save).isShown());

		EditScreen.click(alert, activity.getString(R.string.common_exit));
		await(() -> !activity.findViewById(R.id.gallery_edit_view).isShown());
		// The folder still holds only the original photo.
		assertEquals("nothing saved", 1, dir.list().length);
	}

	String vis(int id) {
		android.view.View v = activity.findViewById(id);
		// Diagnostic text in the form name=visibility/isShown/alpha/translationY, used in the save
		// test's failure message.
		return activity.getResources().getResourceEntryName(id) + "=" + v.getVisibility() + "/" + v.isShown() + "/" + v.getAlpha() + "/" + v.getTranslationY();
	}

	int rows(File file) {
		// Counts rows of the external Files table whose DATA equals the file's path; the null
		// projection asks for all columns.
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Files.getContentUri("external"),
				null, MediaStore.MediaColumns.DATA + "=?", new String[] {file.getAbsolutePath()}, null);
		try {
			return c.getCount();
		} finally {
			c.close();
		}
	}
}
