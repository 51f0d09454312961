/*
 * Starts ApiStandInServer on a free port for each test and points ServerHosts.PROPERTY at it. It
 * then places a fresh ApiClient in its ServiceHolder by reflection, so requests reach this server.
 * The tests load banners through BannerManager and check BannerStore and display through the app's
 * Glide loader. They load geo marks through FeatureFlags and check the installed files and the
 * server's request log, and they download a missing file through FileDownloader. tearDown stops
 * the server and clears the property.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.infra.serverapi.ApiClient;
import com.linecorp.foodcam.android.infra.serverapi.FileDownloader;
import com.linecorp.foodcam.android.infra.serverapi.ServerHosts;
import com.linecorp.foodcam.android.infra.serverapi.standin.ApiStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import static com.linecorp.foodcam.android.AppServices.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Banners, geo marks and image loading, as the camera screen fetches them, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerContentTest {
	private ApiStandInServer server;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the server take any free port, and baseUrl() gives the address it actually
		// got.
		server = ApiStandInServer.start(0);
		System.setProperty(ServerHosts.PROPERTY, server.baseUrl());
		// ApiClient builds its service once: give it a fresh one that reads the setting above
		Constructor<?> c = ApiClient.class.getDeclaredConstructors()[0];
		c.setAccessible(true);
		Field f = Class.forName(ApiClient.class.getName() + "$ServiceHolder").getDeclaredField("INSTANCE");
		f.setAccessible(true);
		// new Object[] {null} passes one null argument, whereas a bare null would be taken as the
		// whole argument array.
		f.set(null, c.newInstance(new Object[] {null}));
	}

	@After
	public void tearDown() {
		server.stop();
		// The property is cleared so a later test doesn't build clients against this stopped
		// server's address.
		System.clearProperty(ServerHosts.PROPERTY);
	}

	@Test
	public void bannerOverviewIsStoredPerTypeWithItsImageAndShown() throws Exception {
		Banner[] ready = new Banner[1];
		// Only the last onBannerReady is kept, which ends up as banner 13, the share banner.
		BannerManager.INSTANCE.setListener(new BannerManager.Listener() {
			@Override
			public void onBannerReady(Banner banner) {
				ready[0] = banner;
			}

			@Override
			public void onBannersChanged() {
			}
		});
		BannerManager.INSTANCE.loadBanners();
		// loadBanners works off the main thread, so the test waits for the listener before reading
		// the store.
		await(() -> ready[0] != null);

		BannerStore store = BannerStore.getInstance();
		// id 9 sorts first but has expired
		Banner open = store.getOpenBanner();
		assertEquals(11, open.getId());
		assertEquals("Spring menu", open.getTitle());
		assertEquals(12, store.getCloseBanner().getId());
		assertEquals(13, store.getShareBanner().getId());
		assertTrue(store.getShareBanner().isExternalLink());
		assertEquals(13, ready[0].getId());
		// The stored image URL is a local file URI, and its length is compared with the served
		// file's length to show the image was downloaded.
		File image = new File(Uri.parse(open.getImageUrl()).getPath());
		File served = new File(ApiStandInServer.defaultDataDir(), "files/banner/camera_open.png");
		assertEquals(served.length(), image.length());

		// the camera shows the stored banner through the app's image loader
		ImageView view = new ImageView(FoodApplication.getContext());
		view.setLayoutParams(new ViewGroup.LayoutParams(128, 128));
		GlideApp.withContext(FoodApplication.getContext()).load(store.getBanner().getImageUrl()).into(view);
		// Glide loads asynchronously, so the test waits until the view holds a BitmapDrawable.
		await(() -> view.getDrawable() instanceof BitmapDrawable);
		// 64x16 fitted into 128x128
		assertEquals(128, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
		assertEquals(32, ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight());
	}

	@Test
	public void geoMarkListIsLoadedAndItsPackageInstalled() throws Exception {
		FeatureFlags flags = new FeatureFlags();
		boolean[] refreshed = new boolean[1];
		// The refresher only flips the flag, and load() finishes off the main thread, hence the
		// await on it.
		flags.addViewRefresher(() -> refreshed[0] = true);
		flags.load();
		await(() -> refreshed[0]);

		GeoMarkInfo geoMark = flags.getModel().getItems().get(0);
		assertEquals("seoul_tower", geoMark.id);
		assertEquals(37.5512, geoMark.locations.get(0).lat, 1e-9);
		// the app installed it on its disk executor before telling the views
		assertTrue(geoMark.isDownloaded());
		for (GeoMarkInfo.GeoMarkRatio ratio : GeoMarkInfo.GeoMarkRatio.values()) {
			assertTrue(ratio.fileName, new File(geoMark.getRatioPath(ratio)).isFile());
		}
		assertTrue(geoMark.isAvailable());
		// At least one request for a seoul_tower geomark file whose name starts with "1_" must
		// have reached the server.
		assertNotNull(server.requests().stream().filter(r -> r.startsWith("GET /foodie/geomark/seoul_tower/1_")).findFirst().orElse(null));
	}

	@Test
	public void missingFileIsReportedAsFailedAndNotSaved() throws Exception {
		File target = new File(FoodApplication.getContext().getCacheDir(), "missing_banner.png");
		// downloadFile returns false for a path the server does not have, and no file is left at
		// the target.
		assertFalse(FileDownloader.getInstance().downloadFile(server.baseUrl() + "/banner/missing_banner.png", target.getPath()));
		assertFalse(target.exists());
	}
}
