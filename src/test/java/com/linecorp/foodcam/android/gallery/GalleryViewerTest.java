/*
 * Drives the gallery's full-screen viewer end to end under Robolectric. Each test fills a fresh
 * in-memory media store through GalleryScreen, starts the gallery, and reaches the viewer either
 * by tapping a grid cell or by sending the gallery a shared image. The grid lists the newest
 * modified time first, so with a.jpg, b.jpg and c.jpg at 1000, 2000 and 3000 the cells read c, b,
 * a, and the viewer's "i/n" counter is the cell position plus one. Actions are clicks or
 * hand-built MotionEvents sent to the pager or the share list. Each outcome is polled with
 * GalleryScreen.await, because fragments, dialogs and counters change only after posted
 * main-looper work runs.
 */
package com.linecorp.foodcam.android.gallery;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.gallery.galleryend.widget.PinchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.util.Arrays;

import unnamed.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The viewer: open from the grid, page, full mode, swipe-down, pinch, delete (here and elsewhere),
 * share, back, shared-in photo.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryViewerTest {

	/**
	 * Runs after every test, whether it passed or failed, so no gallery activity from one test is
	 * still alive when the next test starts its own store and activity.
	 */
	@org.junit.After
	public void close() {
		GalleryScreen.closeAll();
	}

	/**
	 * Builds a new store, whose row ids start past those of any earlier store. It writes three
	 * photos whose modified times make the grid read c.jpg, b.jpg, a.jpg, then waits for the grid
	 * to lay out exactly three loaded cells.
	 */
	private static GalleryActivity threePhotos() throws Exception {
		GalleryScreen.mediaStore();
		File camera = GalleryScreen.dir("DCIM/Camera");
		GalleryScreen.photo(camera, "a.jpg", Color.RED, 1000);
		GalleryScreen.photo(camera, "b.jpg", Color.GREEN, 2000);
		GalleryScreen.photo(camera, "c.jpg", Color.BLUE, 3000);
		return GalleryScreen.open(3);
	}

	/** Taps grid cell i and waits for the viewer's bars. */
	private static void tap(GalleryActivity activity, int i) throws Exception {
		// The layout comes first, because findViewHolderForAdapterPosition returns only holders
		// that are laid out; for a cell that is not shown, the next line would throw a
		// NullPointerException.
		GalleryScreen.layout(activity);
		RecyclerView grid = GalleryScreen.grid(activity);
		grid.findViewHolderForAdapterPosition(i).itemView.performClick();
		awaitViewer(activity);
	}

	/**
	 * The viewer counts as open only once its delete button is shown and enabled. Layout runs on
	 * each poll so that isShown reflects the fragment's newly added views.
	 */
	private static void awaitViewer(GalleryActivity activity) throws Exception {
		GalleryScreen.await(() -> {
			GalleryScreen.layout(activity);
			View delete = activity.findViewById(R.id.photoend_btn_delete);
			return delete != null && delete.isShown() && delete.isEnabled();
		});
		// the zoom from the grid and the bars' fades run their course
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		// Lays the window out again after the animations, so page positions and sizes are final
		// before currentPage or swipeDown read them.
		GalleryScreen.layout(activity);
	}

	private static String count(GalleryActivity activity) {
		return ((TextView) activity.findViewById(R.id.photoend_top_text_count)).getText().toString();
	}

	private static ViewPager pager(GalleryActivity activity) {
		return activity.findViewById(R.id.photoend_center_viewpager);
	}

	@Test
	public void tappingACellOpensTheViewerOnItAndItPages() throws Exception {
		GalleryActivity activity = threePhotos();
		// Cell 1 of c, b, a is b.jpg, so the counter reads 2/3 and the pager starts at index 1.
		tap(activity, 1);
		assertEquals("2/3", count(activity));
		assertEquals(1, pager(activity).getCurrentItem());

		pager(activity).setCurrentItem(2);
		// The counter is updated by the pager's page-change handling on the main looper, so it is
		// polled rather than read straight away.
		GalleryScreen.await(() -> "3/3".equals(count(activity)));
	}

	@Test
	public void tapTogglesFullModeAndSwipeDownGoesBackToTheGrid() throws Exception {
		GalleryActivity activity = threePhotos();
		tap(activity, 0);
		View top = activity.findViewById(R.id.photoend_top_layout);
		View page = currentPage(activity);
		// A tap on the photo toggles full mode. The first tap hides the top bar and the second tap
		// brings it back; both changes are awaited because they may animate.
		page.findViewById(R.id.photoend_pager_item_image_view).performClick();
		GalleryScreen.await(() -> top.getVisibility() != View.VISIBLE);
		page.findViewById(R.id.photoend_pager_item_image_view).performClick();
		GalleryScreen.await(() -> top.getVisibility() == View.VISIBLE);

		// The gesture goes to the pager, not to the photo, so it passes through the pager's own
		// touch interception as a real finger would.
		swipeDown(pager(activity), page.findViewById(R.id.photoend_pager_item_image_view));
		GalleryScreen.await(() -> activity.getSupportFragmentManager().findFragmentByTag("photoEndFragment") == null);
		assertEquals(View.VISIBLE, GalleryScreen.grid(activity).getVisibility());
	}

	private static View currentPage(GalleryActivity activity) {
		GalleryScreen.layout(activity);
		ViewPager pager = pager(activity);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View child = pager.getChildAt(i);
			// With several pages attached side by side, the page on screen is the one whose left
			// edge, after subtracting the pager's scroll, sits at zero.
			if (child.getLeft() - pager.getScrollX() == 0) {
				return child;
			}
		}
		throw new AssertionError("no page shown");
	}

	/** A finger put on the photo and drawn down the screen. */
	private static void swipeDown(View pager, View photo) {
		// Starts from the centre of the photo view and moves 600 px down in two steps with a
		// slight sideways drift, ending 60 ms after the down event.
		float x = photo.getLeft() + photo.getWidth() / 2f;
		float y = photo.getTop() + photo.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + 5, y + 300, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x + 10, y + 600, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + 10, y + 600, 0));
	}

	@Test
	public void pinchingAPhotoZoomsIt() throws Exception {
		GalleryActivity activity = threePhotos();
		tap(activity, 1);
		View page = currentPage(activity);
		// The resting finger sits a third of the way into the page. The second finger starts 100
		// px away on each axis and steps outward by 80 px per move, reaching +420 after four moves
		// (100 + 80 × 4). The distance between the fingers thus grows from about 141 px to about
		// 594 px, a ratio near 4.2, which clears the scale of 2 that the test asserts.
		float x = page.getWidth() / 3f;
		float y = page.getHeight() / 3f;
		// one finger rests, the other spreads away from it
		long t = SystemClock.uptimeMillis();
		ViewPager pager = pager(activity);
		pager.dispatchTouchEvent(fingers(t, t, MotionEvent.ACTION_DOWN, x, y));
		// ORing pointer index 1 into the action marks the second finger as the one that goes down,
		// and later up, while finger 0 keeps resting.
		pager.dispatchTouchEvent(fingers(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x + 100, y + 100));
		for (int i = 1; i <= 4; i++) {
			pager.dispatchTouchEvent(fingers(t, t + 10 + 20 * i, MotionEvent.ACTION_MOVE, x, y, x + 100 + 80 * i, y + 100 + 80 * i));
		}
		pager.dispatchTouchEvent(fingers(t, t + 100, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x + 420, y + 420));
		pager.dispatchTouchEvent(fingers(t, t + 110, MotionEvent.ACTION_UP, x, y));

		PinchImageView photo = page.findViewById(R.id.photoend_pager_item_image_view);
		assertTrue("scale " + photo.getCurrentScale(), photo.getCurrentScale() > 2f);
	}

	/** A touch event of one or more fingers at the given x, y pairs. */
	private static MotionEvent fingers(long down, long time, int action, float... xy) {
		// Each x, y pair becomes one pointer, with pointer ids 0, 1 and so on in order. If the
		// array has an odd length, its last value is ignored.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Builds the event with no meta or button state and a precision of 1, from device 0 with
		// no source or flags.
		return MotionEvent.obtain(down, time, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void aPhotoDeletedElsewhereWhileViewingLeavesTheViewerOnAValidPage() throws Exception {
		GalleryScreen.mediaStore();
		File camera = GalleryScreen.dir("DCIM/Camera");
		GalleryScreen.photo(camera, "a.jpg", Color.RED, 1000);
		GalleryScreen.photo(camera, "b.jpg", Color.GREEN, 2000);
		// Keeps the uri of c.jpg, the newest photo, so the test can later delete that one row.
		Uri c = GalleryScreen.photo(camera, "c.jpg", Color.BLUE, 3000);
		GalleryActivity activity = GalleryScreen.open(3);
		tap(activity, 1);
		assertEquals("2/3", count(activity));

		// another app deletes the newest photo
		RuntimeEnvironment.getApplication().getContentResolver().delete(c, null, null);
		GalleryScreen.await(() -> "1/2".equals(count(activity)));
		assertEquals(2, pager(activity).getAdapter().getCount());
		assertEquals(0, pager(activity).getCurrentItem());
	}

	@Test
	public void backReturnsToTheGridThenBackCloses() throws Exception {
		GalleryActivity activity = threePhotos();
		tap(activity, 0);
		// Leaves the viewer through its own back button; the system back key is tested below.
		activity.findViewById(R.id.photoend_top_btn_back).performClick();
		GalleryScreen.await(() -> activity.getSupportFragmentManager().findFragmentByTag("photoEndFragment") == null);
		// Cell 2 is the oldest photo, a.jpg, the last of three, so the counter reads 3/3.
		tap(activity, 2);
		assertEquals("3/3", count(activity));
		activity.onBackPressed();
		GalleryScreen.await(() -> activity.getSupportFragmentManager().findFragmentByTag("photoEndFragment") == null);
		// Once the viewer is gone, back goes to the activity itself and finishes it.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void deleteRemovesTheCurrentItemAndMovesOnThenClosesWhenEmpty() throws Exception {
		GalleryScreen.MediaProvider store = GalleryScreen.mediaStore();
		File camera = GalleryScreen.dir("DCIM/Camera");
		GalleryScreen.photo(camera, "a.jpg", Color.RED, 1000);
		GalleryScreen.photo(camera, "b.jpg", Color.GREEN, 2000);
		GalleryActivity activity = GalleryScreen.open(2);
		// Cell 0 is b.jpg, the newer of the two photos; it is the one the first delete removes.
		tap(activity, 0);

		activity.findViewById(R.id.photoend_btn_delete).performClick();
		// The confirmation dialog may be created after the click returns, so the test waits until
		// the latest dialog exists and is showing.
		GalleryScreen.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
				&& org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		GalleryScreen.pressDialog(true);
		GalleryScreen.await(() -> "1/1".equals(count(activity)));
		assertEquals(1, store.count());
		// Deleting a row from the store deletes its file, so b.jpg no longer exists on the card
		// once the delete is confirmed.
		assertTrue(!new File(camera, "b.jpg").exists());

		// Waits for the viewer to settle again, so the second delete press reaches a button that
		// is shown and enabled.
		awaitViewer(activity);
		activity.findViewById(R.id.photoend_btn_delete).performClick();
		GalleryScreen.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		GalleryScreen.pressDialog(true);
		// Deleting the last item ends the viewer, and the grid then shows its empty view while the
		// store holds no rows.
		GalleryScreen.await(() -> activity.getSupportFragmentManager().findFragmentByTag("photoEndFragment") == null);
		GalleryScreen.await(() -> activity.findViewById(R.id.gallery_empty_photo_view).getVisibility() == View.VISIBLE);
		assertEquals(0, store.count());
	}

	/** An installed app that takes ACTION_SEND of images. */
	private static ComponentName installReceiver(String pkg) {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		ComponentName component = new ComponentName(pkg, pkg + ".ShareActivity");
		// Registers an activity named after the package, with a filter for ACTION_SEND of any
		// image type in the default category. Package manager queries for image sends then list
		// it.
		pm.addActivityIfNotPresent(component);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		try {
			filter.addDataType("image/*");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			// The checked exception becomes an assertion failure, so the helper needs no throws
			// clause.
			throw new AssertionError(e);
		}
		pm.addIntentFilterForActivity(component, filter);
		return component;
	}

	private static void openShare(GalleryActivity activity) throws Exception {
		activity.findViewById(R.id.photoend_btn_share).performClick();
		RecyclerView list = activity.findViewById(R.id.photoend_bottom_share_listview);
		// The share list's rows exist only after layout, so each poll lays the window out before
		// it counts the list's children.
		GalleryScreen.await(() -> {
			GalleryScreen.layout(activity);
			return list.isShown() && list.getChildCount() > 0;
		});
	}

	/** A finger tap on the share row with this label (the list takes taps through its touch listener). */
	private static void tapRow(GalleryActivity activity, int label) {
		RecyclerView list = activity.findViewById(R.id.photoend_bottom_share_listview);
		// The row is a direct child of the list, so its left and top are already in the list's
		// coordinates, which is what the events need.
		View row = row(activity, label);
		float x = row.getLeft() + row.getWidth() / 2f;
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// A down event and an up event 50 ms apart at the same point; the list takes taps through
		// its touch listener, not through the rows' click listeners.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static View row(GalleryActivity activity, int label) {
		RecyclerView list = activity.findViewById(R.id.photoend_bottom_share_listview);
		String text = activity.getString(label);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = list.getChildAt(i).findViewById(R.id.share_text_view);
			// Compares each row's label with the string resource and returns the first row that
			// matches exactly.
			if (t != null && text.contentEquals(t.getText())) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no share row " + text);
	}

	@Test
	public void shareToAListedAppStartsItWithTheFile() throws Exception {
		// With an app of this package installed, the Instagram row can hand the file to that
		// package.
		installReceiver("com.instagram.android");
		GalleryActivity activity = threePhotos();
		tap(activity, 1);
		openShare(activity);
		tapRow(activity, R.string.common_Instagram);
		// The next activity the gallery started must be a send aimed at that package, carrying
		// b.jpg, the photo at cell 1.
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertNotNull(sent);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.instagram.android", sent.getPackage());
		Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(fileOf(stream), "b.jpg");
	}

	private static String fileOf(Uri uri) {
		// Reads the _data column of the given uri. The store narrows the query by the uri's media
		// type and its trailing row id, so it returns at most one row.
		android.database.Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri,
				new String[] {android.provider.MediaStore.MediaColumns.DATA}, null, null, null);
		try {
			c.moveToFirst();
			return new File(c.getString(0)).getName();
		} finally {
			c.close();
		}
	}

	@Test
	public void shareThroughMoreListsSendAppsAndStartsTheChosenOne() throws Exception {
		installReceiver("org.example.notes");
		GalleryActivity activity = threePhotos();
		tap(activity, 0);
		openShare(activity);
		tapRow(activity, R.string.common_more);
		GalleryScreen.await(() -> activity.getSupportFragmentManager().findFragmentByTag("photoEndShareEtcFragment") != null
				&& activity.findViewById(R.id.photoend_share_icon_layout) != null);
		ViewGroup icons = activity.findViewById(R.id.photoend_share_icon_layout);
		View app = find(icons, "org.example.notes");
		assertNotNull(app);
		app.findViewById(R.id.photoend_share_etc_item_image_view).performClick();
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		// Accepts the target package either set directly on the intent or carried in its
		// component.
		assertEquals("org.example.notes", sent.getPackage() != null ? sent.getPackage() : sent.getComponent().getPackageName());
		// Cell 0 is c.jpg, the newest photo, so that is the file the chosen app receives.
		assertEquals("c.jpg", fileOf(sent.getParcelableExtra(Intent.EXTRA_STREAM)));

		// Back first closes the app list, leaving the viewer open underneath.
		activity.onBackPressed();
		GalleryScreen.await(() -> activity.getSupportFragmentManager().findFragmentByTag("photoEndShareEtcFragment") == null);
	}

	/** The clickable view whose label is the app's label (ShadowPackageManager labels apps by package). */
	private static View find(ViewGroup group, String label) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// Matches any TextView whose text contains the label, searching depth-first, and
			// returns that TextView's parent as the clickable item.
			if (child instanceof TextView && ((TextView) child).getText().toString().contains(label)) {
				return (View) child.getParent();
			}
			if (child instanceof ViewGroup) {
				View found = find((ViewGroup) child, label);
				if (found != null) {
					return found;
				}
			}
		}
		// Returns null when no label matches, so the caller's assertNotNull reports a missing app
		// rather than the search throwing.
		return null;
	}

	@Test
	public void aPhotoSharedInOpensTheViewerOnIt() throws Exception {
		GalleryScreen.mediaStore();
		File camera = GalleryScreen.dir("DCIM/Camera");
		GalleryScreen.photo(camera, "a.jpg", Color.RED, 1000);
		// The shared photo is the middle of the three by modified time, which is why the viewer
		// opens at 2/3.
		Uri shared = GalleryScreen.photo(camera, "shared.jpg", Color.GREEN, 2000);
		GalleryScreen.photo(camera, "c.jpg", Color.BLUE, 3000);
		AppPreferences.getInstance().setAgreement(true);
		Intent send = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
				.setAction(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, shared);
		// Uses start, not open, because the intent opens the viewer directly rather than waiting
		// for a full grid first.
		GalleryActivity activity = GalleryScreen.start(send);
		awaitViewer(activity);
		assertEquals("2/3", count(activity));
		// An image shared into the gallery shows no close button, and back finishes the activity
		// at once instead of returning to the grid.
		assertEquals(View.GONE, activity.findViewById(R.id.photoend_top_btn_close).getVisibility());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
