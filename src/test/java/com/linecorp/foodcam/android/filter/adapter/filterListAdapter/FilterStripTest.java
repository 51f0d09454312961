/*
 * Checks the filter strip built by FoodFilterListManager and shown through FilterListAdapter. Each
 * test opens a fresh favourites database. A banner stored in BannerStore adds a Banner row at
 * position 0, and favourites add Favorite rows plus a DividingLine after the first Filter row. The
 * first test drives the real camera screen and long-presses rows to add and remove a favourite.
 * The second builds the list model directly and checks positions and new marks. The third binds a
 * banner row in a plain activity and checks the in-app WebView intent. A banner click starts
 * ACTION_VIEW when externalLink is true and WebViewActivity when it is false.
 */
package com.linecorp.foodcam.android.filter.adapter.filterListAdapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.Launcher;
import com.linecorp.foodcam.android.camera.CameraActivity;
import com.linecorp.foodcam.android.filter.FilterScreens;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.item.FilterListItemFactory;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FilterListModeInterface;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListManager;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel.FoodFilterListModelType;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.viewHolder.FilterListFavoriteViewHolder;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.viewHolder.FilterListViewHolder;
import com.linecorp.foodcam.android.filter.db.FilterFavoriteDB;
import com.linecorp.foodcam.android.filter.model.FoodFilterModel;
import com.linecorp.foodcam.android.filter.model.FoodFilterModelManager;
import com.linecorp.foodcam.android.webview.WebViewActivity;
import com.linecorp.kuru.ShadowFrameBufferPool;
import com.linecorp.kuru.ShadowKuruRenderChainWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.Banner;
import unnamed.BannerStore;
import unnamed.FilterListBaseViewHolder;
import unnamed.FoodPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The filter strip: its rows, the favourite long-press and the banner row. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Launcher.PHONE, shadows = {Launcher.DeviceCamera.class, ShadowKuruRenderChainWrapper.class,
		ShadowFrameBufferPool.class}, instrumentedPackages = "com.linecorp.kuru")
public class FilterStripTest {

	private FilterFavoriteDB db;

	@Before
	public void setUp() throws Exception {
		// A new helper per test, so the favourites list starts empty.
		db = FilterScreens.freshFavoriteDB();
	}

	// Parses the banner from JSON with Gson, with the given link and externalLink flag. Its image
	// path points at a file the test never creates.
	private static Banner banner(String link, boolean external) {
		return new Gson().fromJson("{\"id\":7,\"type\":\"open\",\"title\":\"Spring\",\"text\":\"New filters\","
				+ "\"imageUrl\":\"file:///nonexistent/banner.png\",\"linkUrl\":\"" + link + "\",\"externalLink\":" + external + "}",
				Banner.class);
	}

	// Maps each row's view type back to the enum by ordinal, the same numbering the tests pass to
	// createViewHolder.
	private static List<FoodFilterListModelType> types(RecyclerView.Adapter<?> adapter) {
		List<FoodFilterListModelType> types = new ArrayList<>();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			types.add(FoodFilterListModelType.values()[adapter.getItemViewType(i)]);
		}
		return types;
	}

	@Test
	public void cameraStripShowsStoredBannerThatOpensItsLinkAndLongPressTogglesFavourites() {
		// The banner is stored before the camera activity is built, so the strip's first build
		// already includes the Banner row.
		BannerStore.getInstance().setOpenBanner(banner("https://example.invalid/spring", true));
		Launcher.prepareDevice();
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
		Launcher.handSurfaces(camera);
		ShadowLooper.idleMainLooper();
		RecyclerView strip = camera.findViewById(R.id.take_filter_list_view);
		FilterListAdapter adapter = (FilterListAdapter) strip.getAdapter();
		assertEquals(FoodFilterListModelType.Banner, types(adapter).get(0));

		FilterListBaseViewHolder bannerRow = adapter.createViewHolder(strip, FoodFilterListModelType.Banner.ordinal());
		// The banner row is created and bound by hand at position 0, without a layout pass.
		adapter.bindViewHolder(bannerRow, 0);
		assertEquals("New filters", ((TextView) bannerRow.itemView.findViewById(R.id.filter_text_view)).getText().toString());
		bannerRow.itemView.performClick();
		Intent opened = shadowOf(camera).getNextStartedActivity();
		assertNotNull("the banner row opens its link", opened);
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		// The banner was made with externalLink true, so the tap starts ACTION_VIEW on the link
		// itself.
		assertEquals(Uri.parse("https://example.invalid/spring"), opened.getData());

		strip.setVisibility(android.view.View.VISIBLE);
		// A 4000×400 layout gives many rows holders. holders() returns them in adapter order.
		FilterScreens.layout(strip, 4000, 400);
		FilterListViewHolder row = null;
		for (FilterListViewHolder holder : FilterScreens.holders(strip, FilterListViewHolder.class)) {
			TextView name = holder.itemView.findViewById(R.id.title_text);
			// Keeps the first row on screen whose filter, matched by its title, is not the
			// original.
			if (row == null && !FilterScreens.filterNamed(name.getText()).isOriginal()) {
				row = holder;
			}
		}
		FoodFilterModel chosen = FilterScreens.filterNamed(((TextView) row.itemView.findViewById(R.id.title_text)).getText());
		assertTrue(row.itemView.findViewById(R.id.container_layout).performLongClick());
		ShadowLooper.idleMainLooper();
		// A long-press on that row stores exactly its id as the only favourite.
		assertEquals(Arrays.asList(chosen.id), db.getAllData());
		List<FoodFilterListModelType> types = types(adapter);
		// Position of the first Filter row; the two rows right after it must now be the Favorite
		// copy and a DividingLine.
		int noFilter = types.indexOf(FoodFilterListModelType.Filter);
		assertEquals(Arrays.asList(FoodFilterListModelType.Favorite, FoodFilterListModelType.DividingLine),
				types.subList(noFilter + 1, noFilter + 3));

		// Laid out again because the adapter changed, so the new Favorite row gets a holder.
		FilterScreens.layout(strip, 4000, 400);
		FilterListFavoriteViewHolder favourite = FilterScreens.holders(strip, FilterListFavoriteViewHolder.class).get(0);
		assertTrue(favourite.itemView.findViewById(R.id.container_layout).performLongClick());
		ShadowLooper.idleMainLooper();
		// A long-press on the favourite copy removes it, and both the Favorite row and the
		// DividingLine go away.
		assertTrue(db.getAllData().isEmpty());
		assertFalse(types(adapter).contains(FoodFilterListModelType.Favorite));
		assertFalse(types(adapter).contains(FoodFilterListModelType.DividingLine));
	}

	@Test
	public void rowsFollowBannerFavouritesAndNewMarks() {
		// Inserted as 2 then 1, yet the list below shows favourite 1 before favourite 2.
		db.insert(2);
		db.insert(1);
		FoodPreferences.getInstance().getNewMarkList().add("2");
		try {
			FoodFilterListManager manager = new FoodFilterListManager(true);
			manager.makeFoodFilterModel();
			List<FoodFilterModel> filters = FoodFilterModelManager.INSTANCE.getFilters();
			// With no stored banner: all filters plus two favourites and one dividing line, hence
			// filters.size() + 3.
			assertEquals("no banner stored, no banner row", filters.size() + 3, manager.size());
			assertEquals(FoodFilterListModelType.Filter, manager.find(0).foodFilterListModelType);
			assertEquals(1, manager.find(1).foodFilterModel.id);
			assertEquals(2, manager.find(2).foodFilterModel.id);
			assertEquals(FoodFilterListModelType.Favorite, manager.find(2).foodFilterListModelType);
			// The new mark on filter 2 appears on its own row, found by findByFilterId, and not on
			// its favourite copy.
			assertFalse(manager.find(2).newMark);
			assertEquals(FoodFilterListModelType.DividingLine, manager.find(3).foodFilterListModelType);
			assertTrue(manager.findByFilterId(2).newMark);
			assertFalse(manager.findByFilterId(1).newMark);

			BannerStore.getInstance().setOpenBanner(banner("https://example.invalid/in-app", false));
			manager.makeFoodFilterModel();
			// With a banner stored, the Banner row takes position 0 and later rows shift by one,
			// so position 2 is still a favourite.
			assertEquals(FoodFilterListModelType.Banner, manager.find(0).foodFilterListModelType);
			assertEquals(FoodFilterListModelType.Favorite, manager.find(2).foodFilterListModelType);
			// The gallery item list leaves out only the banner, one fewer than the manager holds.
			assertEquals("the gallery strip drops the banner", manager.size() - 1,
					FilterListItemFactory.createGalleryFilterListViewItems(manager).size());
		} finally {
			// The new-mark list belongs to a getInstance() object, so "2" is removed even when an
			// assertion fails.
			FoodPreferences.getInstance().getNewMarkList().remove("2");
		}
	}

	@Test
	public void inAppBannerLinkOpensTheWebViewAndClearsTheNewMark() {
		BannerStore.getInstance().setOpenBanner(banner("https://example.invalid/in-app", false));
		Activity activity = Robolectric.setupActivity(Activity.class);
		FoodFilterListManager manager = new FoodFilterListManager(true);
		manager.makeFoodFilterModel();
		// The new mark is set on the banner model that the click should clear.
		manager.find(0).newMark = true;
		FilterListModeInterface mode = () -> new FoodFilterListModel();
		RecyclerView strip = new RecyclerView(activity);
		strip.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
		// The adapter uses the camera item list and a mode that returns an empty
		// FoodFilterListModel.
		FilterListAdapter adapter = new FilterListAdapter(activity, FilterListItemFactory.createCameraFilterListViewItems(manager), mode, null);
		strip.setAdapter(adapter);
		FilterListBaseViewHolder bannerRow = adapter.createViewHolder(strip, FoodFilterListModelType.Banner.ordinal());
		adapter.bindViewHolder(bannerRow, 0);
		bannerRow.itemView.performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("https://example.invalid/in-app", opened.getStringExtra(WebViewActivity.EXTRA_URL));
		// The title extra comes from the banner's title, not from its text.
		assertEquals("Spring", opened.getStringExtra(WebViewActivity.EXTRA_TITLE));
		// The click clears the mark on the manager's own model, so the adapter and the manager
		// share that object.
		assertFalse(manager.find(0).newMark);
	}
}
