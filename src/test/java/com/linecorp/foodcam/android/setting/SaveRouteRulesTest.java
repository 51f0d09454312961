/*
 * Checks save-route rules by region and phone maker. Each test sets the static
 * ServerConfig.serverType, and for China also ShadowBuild's manufacturer. It then reads the folder
 * SaveRouteUtil resolves and the rows SetSaveRouteActivity lists. The region is a static shared
 * with the app, so the original value is captured and restored after each test.
 */
package com.linecorp.foodcam.android.setting;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.hxt.caizhuanxianji.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;

import unnamed.Region;
import unnamed.ServerConfig;

import static com.linecorp.foodcam.android.setting.SettingScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Which folders the save-route list offers and which one photos go to before the user picks one. */
@RunWith(RobolectricTestRunner.class)
public class SaveRouteRulesTest {
	/**
	 * Captured when the test instance is created, before the test changes the static; JUnit makes
	 * a new instance for each test method.
	 */
	private final Region region = ServerConfig.serverType;

	@After
	public void restoreRegion() {
		ServerConfig.serverType = region;
	}

	@Test
	public void vivoWithItsOwnCameraFolderSavesThereUntilTheUserPicksAnother() {
		ServerConfig.serverType = Region.CHINA;
		ShadowBuild.setManufacturer("vivo");
		File vivoCamera = new File(Environment.getExternalStorageDirectory(), "相机");
		// mkdirs returning true means the folder did not exist before. With it present,
		// getSaveDirectory is expected to return it.
		assertTrue(vivoCamera.mkdirs());

		assertEquals(vivoCamera.getAbsolutePath(), SaveRouteUtil.getSaveDirectory());
		SetSaveRouteActivity routes = open(SetSaveRouteActivity.class);
		// Three rows, and the third (index 2) is SANGJI.
		assertEquals(3, routes.routeAdapter.getItemCount());
		assertEquals(SaveRoute.SANGJI, routes.routeAdapter.getItem(2));

		RecyclerView list = routes.findViewById(R.id.save_route_recyclerview);
		// Tapping the second row moves saving to DCIM/Foodcam, replacing the maker's folder.
		SaveRouteTest.tap(list, list.getChildAt(1));
		assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Foodcam").getAbsolutePath(),
				SaveRouteUtil.getSaveDirectory());
	}

	@Test
	public void meizuOffersItsDcimFolder() {
		ServerConfig.serverType = Region.CHINA;
		ShadowBuild.setManufacturer("Meizu");
		SetSaveRouteActivity routes = open(SetSaveRouteActivity.class);
		assertEquals(3, routes.routeAdapter.getItemCount());
		// Meizu lists MEIZU_DCIM as its third row, but the route in effect stays DCIM_CAMERA until
		// the user picks one.
		assertEquals(SaveRoute.MEIZU_DCIM, routes.routeAdapter.getItem(2));
		assertEquals(SaveRoute.DCIM_CAMERA, SaveRouteUtil.getSaveRoute());
	}

	@Test
	public void globalRegionSavesToTheAppFolderAndOffersTheCameraFolder() {
		ServerConfig.serverType = Region.GLOBAL;
		// The global default is Pictures/Foodcam under external storage, and only two rows are
		// offered.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "Pictures/Foodcam").getAbsolutePath(),
				SaveRouteUtil.getSaveDirectory());
		SetSaveRouteActivity routes = open(SetSaveRouteActivity.class);
		assertEquals(2, routes.routeAdapter.getItemCount());
		assertEquals(SaveRoute.GLOBAL_DEFAULT, routes.routeAdapter.getItem(0));
		assertEquals(SaveRoute.DCIM_CAMERA, routes.routeAdapter.getItem(1));
	}
}
