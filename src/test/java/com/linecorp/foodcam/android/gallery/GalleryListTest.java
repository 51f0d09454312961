/*
 * Robolectric tests of the gallery list against a media store that GalleryScreen.mediaStore()
 * installs. Each test adds files with GalleryScreen.photo or video, whose last argument orders
 * them, larger first in the grid. It then opens the gallery and polls with await or awaitGrid,
 * because loading and reloading happen asynchronously. Tests cover the grid's order and video
 * badge, album filtering, multi-select delete, reloads after outside changes, paging past the
 * first window, the empty view, the storage-permission flows and the close button.
 */
package com.linecorp.foodcam.android.gallery;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.Launcher;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.EditScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gallery list: grid over the media store, albums, multi-select delete, refresh on store changes,
 * refused storage.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryListTest {

	@org.junit.After
	public void close() {
		GalleryScreen.closeAll();
	}

	/**
	 * The last arguments 1000, 4000, 3000 and 2000 put v.mp4, b.jpg, c.jpg and a.jpg in that
	 * order. The video's 65000 shows as 01:05, which is 65 seconds written as minutes and seconds.
	 */
	@Test
	public void gridListsTheStoresMediaNewestFirstWithThumbnailsAndVideoBadge() throws Exception {
		GalleryScreen.mediaStore();
		File camera = GalleryScreen.dir("DCIM/Camera");
		GalleryScreen.photo(camera, "a.jpg", Color.RED, 1000);
		GalleryScreen.video(camera, "v.mp4", 65000, 4000);
		GalleryScreen.photo(camera, "b.jpg", Color.GREEN, 3000);
		GalleryScreen.photo(camera, "c.jpg", Color.BLUE, 2000);
		GalleryActivity activity = GalleryScreen.open(4);
		assertEquals(Arrays.asList("v.mp4", "b.jpg", "c.jpg", "a.jpg"), GalleryScreen.gridPaths(activity));

		RecyclerView grid = GalleryScreen.grid(activity);
		View video = grid.findViewHolderForAdapterPosition(0).itemView;
		assertEquals(View.VISIBLE, video.findViewById(R.id.gallery_photo_list_multi_item_video_view).getVisibility());
		assertEquals("01:05", ((TextView) video.findViewById(R.id.gallery_photo_list_multi_item_video_text_view)).getText().toString());
		View photo = grid.findViewHolderForAdapterPosition(1).itemView;
		assertEquals(View.GONE, photo.findViewById(R.id.gallery_photo_list_multi_item_video_view).getVisibility());
		// The thumbnail arrives asynchronously, so the check polls until the view both crops and
		// holds a bitmap rather than reading it once.
		android.widget.ImageView thumb = photo.findViewById(R.id.gallery_photo_list_multi_item_image_view);
		// the thumbnail comes through the app's image loader (a rebound row may keep its crop while it shows the placeholder)
		GalleryScreen.await(() -> thumb.getScaleType() == android.widget.ImageView.ScaleType.CENTER_CROP
				&& thumb.getDrawable() instanceof BitmapDrawable);
	}

	/**
	 * Three folder rows are awaited: rows 1 and 2 are Camera with 2 items and Food with 1. Tapping
	 * Food must leave only f.jpg in the grid, put Food in the title and hide the folder list.
	 */
	@Test
	public void pickingAnAlbumFiltersTheGridToItsFolder() throws Exception {
		GalleryScreen.mediaStore();
		GalleryScreen.photo(GalleryScreen.dir("DCIM/Camera"), "a.jpg", Color.RED, 1000);
		GalleryScreen.photo(GalleryScreen.dir("DCIM/Camera"), "b.jpg", Color.RED, 2000);
		GalleryScreen.photo(GalleryScreen.dir("Pictures/Food"), "f.jpg", Color.RED, 3000);
		GalleryActivity activity = GalleryScreen.open(3);

		activity.findViewById(R.id.gallery_top_folder_title).performClick();
		RecyclerView folders = activity.findViewById(R.id.gallery_folder_list);
		// The folder list fills asynchronously, so each poll lays the activity out again before
		// counting children and reading row 2's count.
		GalleryScreen.await(() -> {
			GalleryScreen.layout(activity);
			return folders.getVisibility() == View.VISIBLE && folders.getChildCount() == 3
					&& "1".equals(((TextView) folders.getChildAt(2).findViewById(R.id.gallery_folder_list_item_count_view)).getText().toString());
		});
		assertEquals("Camera", name(folders, 1));
		assertEquals("Food", name(folders, 2));
		assertEquals("2", ((TextView) folders.getChildAt(1).findViewById(R.id.gallery_folder_list_item_count_view)).getText().toString());

		folders.getChildAt(2).performClick();
		GalleryScreen.awaitGrid(activity, 1);
		assertEquals(Arrays.asList("f.jpg"), GalleryScreen.gridPaths(activity));
		assertEquals("Food", ((TextView) activity.findViewById(R.id.gallery_top_folder_title)).getText().toString());
		GalleryScreen.await(() -> folders.getVisibility() != View.VISIBLE);
	}

	private static String name(RecyclerView folders, int row) {
		return ((TextView) folders.getChildAt(row).findViewById(R.id.gallery_folder_list_item_name_view)).getText().toString();
	}

	/**
	 * Newest first, the grid is c, b, a. The long press on position 0 starts selection with c, and
	 * the tap on position 2 adds a, so the delete button counts 2. After confirming, only b.jpg
	 * stays and the store holds one row.
	 */
	@Test
	public void longPressSelectsThenDeleteRemovesTheFilesFromTheStoreAndGrid() throws Exception {
		GalleryScreen.MediaProvider store = GalleryScreen.mediaStore();
		File camera = GalleryScreen.dir("DCIM/Camera");
		GalleryScreen.photo(camera, "a.jpg", Color.RED, 1000);
		GalleryScreen.photo(camera, "b.jpg", Color.RED, 2000);
		GalleryScreen.photo(camera, "c.jpg", Color.RED, 3000);
		GalleryActivity activity = GalleryScreen.open(3);
		RecyclerView grid = GalleryScreen.grid(activity);

		grid.findViewHolderForAdapterPosition(0).itemView.performLongClick();
		// Laying out after the long press makes sure the row at position 2 has a laid-out holder
		// before it is tapped.
		GalleryScreen.layout(activity);
		grid.findViewHolderForAdapterPosition(2).itemView.performClick();
		TextView deleteCount = activity.findViewById(R.id.delete_count_textview);
		assertEquals(View.VISIBLE, deleteCount.getVisibility());
		assertTrue(deleteCount.getText().toString().contains("2"));

		deleteCount.performClick();
		GalleryScreen.pressDialog(true);
		GalleryScreen.awaitGrid(activity, 1);
		assertEquals(Arrays.asList("b.jpg"), GalleryScreen.gridPaths(activity));
		assertEquals(1, store.count());
	}

	/**
	 * No refresh call is made: the grid must reach two items by itself, with new.jpg (5000) ahead
	 * of a.jpg (1000).
	 */
	@Test
	public void aMediaStoreChangeReloadsTheGrid() throws Exception {
		GalleryScreen.mediaStore();
		File camera = GalleryScreen.dir("DCIM/Camera");
		GalleryScreen.photo(camera, "a.jpg", Color.RED, 1000);
		GalleryActivity activity = GalleryScreen.open(1);

		// another app (the camera) adds a picture
		GalleryScreen.photo(camera, "new.jpg", Color.RED, 5000);
		GalleryScreen.awaitGrid(activity, 2);
		assertEquals(Arrays.asList("new.jpg", "a.jpg"), GalleryScreen.gridPaths(activity));
	}

	@Test
	public void anItemDeletedOutsideTheAppLeavesTheGrid() throws Exception {
		GalleryScreen.mediaStore();
		File camera = GalleryScreen.dir("DCIM/Camera");
		Uri a = GalleryScreen.photo(camera, "a.jpg", Color.RED, 1000);
		GalleryScreen.photo(camera, "b.jpg", Color.RED, 2000);
		GalleryActivity activity = GalleryScreen.open(2);

		// The delete goes through the content resolver rather than the gallery, so the grid must
		// pick up the store change on its own.
		RuntimeEnvironment.getApplication().getContentResolver().delete(a, null, null);
		GalleryScreen.awaitGrid(activity, 1);
		assertEquals(Arrays.asList("b.jpg"), GalleryScreen.gridPaths(activity));
	}

	/**
	 * Photos p000 to p129 get 1000 to 1129, so p129 sits at position 0 and p000 at 129. The item
	 * count reaches 130 first, but position 129 has no path until the grid scrolls there; then it
	 * loads p000, with p001 before it.
	 */
	@Test
	public void rowsPastTheFirstWindowLoadWhenTheGridScrollsToThem() throws Exception {
		GalleryScreen.mediaStore();
		File camera = GalleryScreen.dir("DCIM/Camera");
		for (int i = 0; i < 130; i++) {
			GalleryScreen.photo(camera, String.format(java.util.Locale.US, "p%03d.jpg", i), Color.RED, 1000 + i);
		}
		// Started through GalleryScreen.start and then awaited on the item count and first path,
		// rather than with open.
		GalleryActivity activity = GalleryScreen.start(new android.content.Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class));
		RecyclerView grid = GalleryScreen.grid(activity);
		GalleryScreen.await(() -> {
			GalleryScreen.layout(activity);
			return grid.getAdapter().getItemCount() == 130 && "p129.jpg".equals(GalleryScreen.gridPaths(activity).get(0));
		});
		assertEquals(null, GalleryScreen.gridPaths(activity).get(129));

		grid.scrollToPosition(129);
		GalleryScreen.await(() -> {
			GalleryScreen.layout(activity);
			return "p000.jpg".equals(GalleryScreen.gridPaths(activity).get(129));
		});
		assertEquals("p001.jpg", GalleryScreen.gridPaths(activity).get(128));
	}

	/**
	 * With no media, the empty view must show and the grid must be gone.
	 */
	@Test
	public void anEmptyStoreShowsTheEmptyView() throws Exception {
		GalleryScreen.mediaStore();
		GalleryActivity activity = GalleryScreen.open(0);
		GalleryScreen.await(() -> activity.findViewById(R.id.gallery_empty_photo_view).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, GalleryScreen.grid(activity).getVisibility());
	}

	/**
	 * With storage denied, the request the activity made during setup is read back and answered
	 * denied. The latest dialog must then be showing with the enable-photo message.
	 */
	@Test
	public void refusedStorageShowsTheDialogToAllowPhotoAccess() throws Exception {
		GalleryScreen.mediaStore();
		Launcher.prepareDevice();
		// the user refused storage before and asked not to be asked again
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
		// getLastRequestedPermission returns the request setup made, so its code and permissions
		// can be passed straight back to onRequestPermissionsResult.
		ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
		// the system answers at once: refused
		activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog != null && dialog.isShowing());
		assertTrue(EditScreen.text(dialog).contains(activity.getString(R.string.common_alert_enablephoto)));
	}

	/**
	 * The gallery must not finish while the request is pending. It also must not finish after a
	 * grant that arrives while it is paused and before it resumes.
	 */
	@Test
	public void firstLaunchStaysOpenWhileStorageIsAskedAndOnceAllowed() throws Exception {
		GalleryScreen.mediaStore();
		Launcher.prepareDevice();
		// a first launch: storage is not allowed yet
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class).setup();
		GalleryActivity activity = controller.get();
		ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
		assertFalse(activity.isFinishing());
		// the system's question pauses the gallery; the user allows
		controller.pause();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
		controller.resume();
		assertFalse(activity.isFinishing());
	}

	/**
	 * The denial arrives while the gallery is paused; resuming must neither dismiss the latest
	 * dialog nor finish the activity.
	 */
	@Test
	public void refusedStorageDialogStaysWhenTheGalleryResumes() throws Exception {
		GalleryScreen.mediaStore();
		Launcher.prepareDevice();
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class).setup();
		GalleryActivity activity = controller.get();
		ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
		// the system's question pauses the gallery, answers refused, and the gallery resumes
		controller.pause();
		activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
		controller.resume();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog != null && dialog.isShowing());
		assertFalse("the dialog's way to the settings stays open", activity.isFinishing());
	}

	/**
	 * The top close button finishes the activity even when the store is empty.
	 */
	@Test
	public void closeEndsTheGallery() throws Exception {
		GalleryScreen.mediaStore();
		GalleryActivity activity = GalleryScreen.open(0);
		activity.findViewById(R.id.gallery_top_btn_close).performClick();
		assertTrue(activity.isFinishing());
	}
}
