/*
 * Robolectric tests drive the filter-management screen and check what it leaves in three places:
 * the favourites table, the saved camera selection and the camera's filter strip. Every test
 * starts from the table FilterScreens.freshFavoriteDB() returns, seeds it with insert and compares
 * getAllData() with the rows the screen shows. The helpers open the activity and drain the main
 * looper, lay the list out at a fixed 1080 by 4000 size, then tap a star or drag a favourite's
 * handle with synthetic touch events. After each action they idle the looper and lay the list out
 * again, so the next holder lookup sees the adapter's new rows.
 */
package com.linecorp.foodcam.android.filter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.Launcher;
import com.linecorp.foodcam.android.camera.CameraActivity;
import com.linecorp.foodcam.android.filter.FilterScreens;
import com.linecorp.foodcam.android.filter.activity.FilterManagementActivity;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.FilterListAdapter;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel.FoodFilterListModelType;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.viewHolder.FilterListFavoriteViewHolder;
import com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.viewHolder.FilterManagmentFavoriteViewHolder;
import com.linecorp.foodcam.android.filter.adapter.filterManagementAdapter.viewHolder.FilterManagmentFilterViewHolder;
import com.linecorp.foodcam.android.filter.db.FilterFavoriteDB;
import com.linecorp.foodcam.android.filter.model.FoodFilterModel;
import com.linecorp.foodcam.android.filter.model.FoodFilterModelManager;
import com.linecorp.kuru.ShadowFrameBufferPool;
import com.linecorp.kuru.ShadowKuruRenderChainWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.FilterListBaseViewHolder;
import unnamed.FoodPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Filter management: star, drag, cancel and confirm, and what the camera's strip shows afterwards. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Launcher.PHONE, shadows = {Launcher.DeviceCamera.class, ShadowKuruRenderChainWrapper.class,
		ShadowFrameBufferPool.class}, instrumentedPackages = "com.linecorp.kuru")
public class FilterManagementTest {

	// Seeded with insert and read with getAllData(). Inserting 1 then 2 makes both getAllData()
	// and the favourite rows read [2, 1], newest first, as the later tests expect.
	private FilterFavoriteDB db;

	@Before
	public void setUp() throws Exception {
		db = FilterScreens.freshFavoriteDB();
	}

	// Uses the given intent, or an explicit one for the activity when null. setup() runs the
	// activity to resumed, and idling the main looper then runs work the screen posted, so the
	// rows exist before a test reads them.
	private static ActivityController<FilterManagementActivity> open(Intent intent) {
		ActivityController<FilterManagementActivity> controller = Robolectric.buildActivity(FilterManagementActivity.class,
				intent != null ? intent : new Intent(RuntimeEnvironment.getApplication(), FilterManagementActivity.class));
		controller.setup();
		ShadowLooper.idleMainLooper();
		return controller;
	}

	// Lays the list out at a fixed 1080 by 4000 size so rows below a normal screen height also get
	// bound view holders; the star and toggle helpers repeat this after each tap.
	private static RecyclerView list(Activity activity) {
		RecyclerView list = activity.findViewById(R.id.filter_management_fragment_recyclerview);
		FilterScreens.layout(list, 1080, 4000);
		return list;
	}

	private static List<Integer> favouriteRows(RecyclerView list) {
		List<Integer> ids = new ArrayList<>();
		// Only favourite-row holders are visited, in the order FilterScreens.holders returns them;
		// filter rows never contribute an id.
		for (FilterManagmentFavoriteViewHolder holder : FilterScreens.holders(list, FilterManagmentFavoriteViewHolder.class)) {
			ids.add(holder.getFoodFilterManagementModel().filterType.id);
		}
		return ids;
	}

	// index counts filter rows only, not favourite rows. The model is looked up from the row's
	// name before the tap, because the tap changes the favourites and the relayout can rebind
	// holders.
	private static FoodFilterModel star(RecyclerView list, int index) {
		FilterManagmentFilterViewHolder row = FilterScreens.holders(list, FilterManagmentFilterViewHolder.class).get(index);
		FoodFilterModel model = FilterScreens.filterNamed(((TextView) row.itemView.findViewById(R.id.name_text)).getText());
		row.itemView.findViewById(R.id.favorite_area).performClick();
		ShadowLooper.idleMainLooper();
		FilterScreens.layout(list, 1080, 4000);
		return model;
	}

	/** A finger on the drag handle of one favourite row, moved down over the next row and lifted. */
	private static void dragDown(RecyclerView list, FilterManagmentFavoriteViewHolder holder) {
		View handle = holder.itemView.findViewById(R.id.drag_handle);
		int[] at = new int[2];
		int[] origin = new int[2];
		handle.getLocationInWindow(at);
		list.getLocationInWindow(origin);
		// getLocationInWindow gives window coordinates, so the list's origin is subtracted to get
		// the handle's centre in the list's own coordinates, which dispatchTouchEvent on the list
		// expects.
		float x = at[0] - origin[0] + handle.getWidth() / 2f;
		float y = at[1] - origin[1] + handle.getHeight() / 2f;
		float rowHeight = holder.itemView.getHeight();
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Eight moves, each a sixth of a row further and 16 ms apart. With a 150 px row they go
		// 25, 50 … 200 px, ending one and a third rows down, past the next row. Idling after each
		// move lets posted drag work run in step.
		for (int step = 1; step <= 8; step++) {
			list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, x, y + rowHeight * step / 6f, 0));
			ShadowLooper.idleMainLooper();
		}
		// The lift is at the last move's point, 200 ms after the press; the 500 ms idle then lets
		// the drop settle before the list is laid out again.
		list.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, y + rowHeight * 8 / 6f, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		FilterScreens.layout(list, 1080, 4000);
	}

	// The whole round trip from the camera. Its favourites button must start the management
	// activity, and the camera is paused while management is on top. The third filter row is
	// starred and confirmed, and the resumed camera's strip must then show that favourite right
	// after the first Filter item, followed by a dividing line.
	@Test
	public void favouriteStarredInManagementShowsInCameraStripAfterDividingLine() {
		Launcher.prepareDevice();
		ActivityController<CameraActivity> camera = Robolectric.buildActivity(CameraActivity.class);
		camera.setup();
		Launcher.handSurfaces(camera.get());
		ShadowLooper.idleMainLooper();

		camera.get().findViewById(R.id.filter_favorite_button).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Intent next = shadowOf(camera.get()).getNextStartedActivity();
		assertNotNull("the favourites button opens filter management", next);
		assertEquals(FilterManagementActivity.class.getName(), next.getComponent().getClassName());

		camera.pause();
		// Opens with the intent the camera actually started rather than a new one, so the screen
		// sees the camera's own launch.
		ActivityController<FilterManagementActivity> management = open(next);
		FoodFilterModel starred = star(list(management.get()), 2);
		management.get().findViewById(R.id.filter_management_fragment_confirm_view).performClick();
		assertTrue(management.get().isFinishing());
		// Confirm both finishes the screen and leaves only the starred id in the table.
		assertEquals(Arrays.asList(starred.id), db.getAllData());

		camera.resume();
		ShadowLooper.idleMainLooper();
		RecyclerView strip = camera.get().findViewById(R.id.take_filter_list_view);
		FilterListAdapter adapter = (FilterListAdapter) strip.getAdapter();
		// noFilter stays -1 until the first item of type Filter is found, and the loop condition
		// stops at that first match. The favourite and the dividing line are expected at the next
		// two positions.
		int noFilter = -1;
		for (int i = 0; i < adapter.getItemCount() && noFilter < 0; i++) {
			if (adapter.getItemViewType(i) == FoodFilterListModelType.Filter.ordinal()) {
				noFilter = i;
			}
		}
		assertEquals(FoodFilterListModelType.Favorite.ordinal(), adapter.getItemViewType(noFilter + 1));
		assertEquals(FoodFilterListModelType.DividingLine.ordinal(), adapter.getItemViewType(noFilter + 2));
		// A holder is created and bound by hand at the favourite's position, so its title can be
		// read without depending on which strip items are on screen.
		FilterListBaseViewHolder row = adapter.createViewHolder(strip, FoodFilterListModelType.Favorite.ordinal());
		adapter.bindViewHolder(row, noFilter + 1);
		assertTrue(row instanceof FilterListFavoriteViewHolder);
		assertEquals(starred.getIconName(), ((TextView) row.itemView.findViewById(R.id.title_text)).getText().toString());
	}

	// Seeds 1 then 2, shown as [2, 1]. Dragging the first row down swaps them, and the table
	// already holds [1, 2] before confirm, so the drag writes through at once. Destroying the
	// activity and opening a new one shows the stored order comes from the table, not the old
	// screen.
	@Test
	public void dragReorderIsStoredAndSurvivesReopening() {
		db.insert(1);
		db.insert(2);
		ActivityController<FilterManagementActivity> first = open(null);
		RecyclerView list = list(first.get());
		assertEquals(Arrays.asList(2, 1), favouriteRows(list));

		dragDown(list, FilterScreens.holders(list, FilterManagmentFavoriteViewHolder.class).get(0));
		assertEquals(Arrays.asList(1, 2), favouriteRows(list));
		assertEquals(Arrays.asList(1, 2), db.getAllData());
		first.get().findViewById(R.id.filter_management_fragment_confirm_view).performClick();
		first.pause().stop().destroy();

		ActivityController<FilterManagementActivity> again = open(null);
		assertEquals(Arrays.asList(1, 2), favouriteRows(list(again.get())));
	}

	// Close and back must both put the table back to its state on entry, [2, 1], after a star and
	// a drag changed it. The subList(1, 3) check only needs the last two entries to differ from
	// the entry order.
	@Test
	public void cancelAndBackRestoreTheFavouritesOfEntry() {
		db.insert(1);
		db.insert(2);
		ActivityController<FilterManagementActivity> screen = open(null);
		RecyclerView list = list(screen.get());
		toggleStar(list, 143);
		dragDown(list, FilterScreens.holders(list, FilterManagmentFavoriteViewHolder.class).get(0));
		// Three rows show the star for filter 143 reached the table before any confirm.
		assertEquals(3, db.getAllData().size());
		assertNotEquals(Arrays.asList(2, 1), db.getAllData().subList(1, 3));
		screen.get().findViewById(R.id.filter_management_fragment_close_imageview).performClick();
		assertTrue(screen.get().isFinishing());
		assertEquals(Arrays.asList(2, 1), db.getAllData());

		// A second screen opened on the restored table; the back key must undo its star the same
		// way the close button did.
		ActivityController<FilterManagementActivity> other = open(null);
		toggleStar(list(other.get()), 143);
		assertEquals(3, db.getAllData().size());
		other.get().onBackPressed();
		assertTrue(other.get().isFinishing());
		assertEquals(Arrays.asList(2, 1), db.getAllData());
	}

	// Favourites 1, 2 and 3, with the camera's selection saved as favourite 1. Removing favourite
	// 3 leaves the selection alone. Removing favourite 1 keeps id 1 but switches the type to
	// Filter, so the selection points at the same filter in the full list.
	@Test
	public void confirmMovesTheCameraSelectionOffARemovedFavouriteOnly() {
		FoodFilterModelManager filters = FoodFilterModelManager.INSTANCE;
		db.insert(1);
		db.insert(2);
		db.insert(3);
		FoodPreferences.getInstance().saveSelectedFilterModel(
				new FoodFilterListModel(FoodFilterListModelType.Favorite, filters.fromId(1)));
		ActivityController<FilterManagementActivity> screen = open(null);
		RecyclerView list = list(screen.get());
		toggleStar(list, 3);
		screen.get().findViewById(R.id.filter_management_fragment_confirm_view).performClick();
		assertEquals(FoodFilterListModelType.Favorite, FoodPreferences.getInstance().getSelectedFilterModelType());
		assertEquals(1, FoodPreferences.getInstance().getSelectedFilterId());

		// The reopened screen reads the table and preferences the first confirm wrote, so
		// favourite 1 is still starred and tapping it unstars it.
		screen = open(null);
		toggleStar(list(screen.get()), 1);
		screen.get().findViewById(R.id.filter_management_fragment_confirm_view).performClick();
		assertEquals(FoodFilterListModelType.Filter, FoodPreferences.getInstance().getSelectedFilterModelType());
		assertEquals(1, FoodPreferences.getInstance().getSelectedFilterId());
	}

	/** Taps the star of the filter row of the given filter id. */
	private static void toggleStar(RecyclerView list, int id) {
		for (FilterManagmentFilterViewHolder row : FilterScreens.holders(list, FilterManagmentFilterViewHolder.class)) {
			// Rows are matched by their displayed name through FilterScreens.filterNamed, not by
			// position, and only filter rows are searched.
			if (FilterScreens.filterNamed(((TextView) row.itemView.findViewById(R.id.name_text)).getText()).id == id) {
				row.itemView.findViewById(R.id.favorite_area).performClick();
				ShadowLooper.idleMainLooper();
				FilterScreens.layout(list, 1080, 4000);
				return;
			}
		}
		// Reached when no laid-out filter row shows that id, so a wrong id fails loudly instead of
		// tapping nothing.
		throw new AssertionError("no row for filter " + id);
	}
}
