/*
 * Serves a custom banner_overview.json from a temporary data folder and checks which banner
 * BannerStore keeps for each type after BannerManager.loadBanners. For each type, banners that
 * have ended or whose image is not a network address are dropped. The remaining ones are ordered
 * by priority number, with the later end date winning a tie. A type absent from the list clears
 * any banner stored for it earlier.
 */
package unnamed;

import android.net.Uri;

import com.linecorp.foodcam.android.AppServices;
import com.linecorp.foodcam.android.infra.serverapi.standin.ApiStandInServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Banner choice per type: expired and non-network images left out, priority then later end first. */
@RunWith(RobolectricTestRunner.class)
public class BannerRulesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private ApiStandInServer server;

	@After
	public void tearDown() {
		AppServices.stopServer(server);
	}

	@Test
	public void bannerPerTypeFollowsPriorityThenEndDateAndATypeMissingIsCleared() throws Exception {
		// An end date the app treats as not yet reached, whereas 1500000000000L, used for banner
		// 25, counts as ended.
		long far = 4102444800000L;
		serve("{\"result\":{\"banners\":["
				+ banner(21, "open", 1, "${server}/banner/camera_open.png", far)
				+ "," + banner(22, "open", 1, "${server}/banner/close.png", far + 1000)
				+ "," + banner(23, "open", 0, "file:///sdcard/local.png", far)
				+ "," + banner(24, "share", 2, "${server}/banner/gallery_share.png", far)
				+ "," + banner(25, "share", 1, "${server}/banner/gallery_share.png", 1500000000000L)
				+ "]}}");
		// a close banner stored from an earlier list
		BannerStore.getInstance().setCloseBanner(
				new com.google.gson.Gson().fromJson(banner(30, "close", 1, "http://h.invalid/c.png", far), Banner.class));

		// No listener is set, so results are read only from BannerStore, and loadBanners finishes
		// on another thread, hence the await.
		BannerManager.INSTANCE.setListener(null);
		BannerManager.INSTANCE.loadBanners();
		// The wait is for id 22 specifically, not just any open banner, so it ends only once this
		// list has been applied.
		AppServices.await(() -> BannerStore.getInstance().getShareBanner() != null
				&& BannerStore.getInstance().getOpenBanner() != null && BannerStore.getInstance().getOpenBanner().getId() == 22);

		// 23 has the lowest priority number but a local image; 22 ends later than 21
		assertEquals(22, BannerStore.getInstance().getOpenBanner().getId());
		// Banner 22 is an open banner whose image is close.png, and its stored local copy must
		// match the served file byte for byte in length.
		assertEquals(new File(ApiStandInServer.defaultDataDir(), "files/banner/close.png").length(),
				new File(Uri.parse(BannerStore.getInstance().getOpenBanner().getImageUrl()).getPath()).length());
		// 25 sorts first but has ended
		assertEquals(24, BannerStore.getInstance().getShareBanner().getId());
		// no close banner in the list: the stored one goes
		assertNull(BannerStore.getInstance().getCloseBanner());
	}

	/**
	 * Builds one banner's JSON with title "b" plus the id and an empty linkUrl.
	 */
	private static String banner(long id, String type, int priority, String image, long end) {
		return "{\"id\":" + id + ",\"type\":\"" + type + "\",\"priority\":" + priority + ",\"title\":\"b" + id
				+ "\",\"imageUrl\":\"" + image + "\",\"linkUrl\":\"\",\"endDate\":" + end + "}";
	}

	private void serve(String bannerJson) throws Exception {
		// The server is started only here, so every test must call serve before loading banners,
		// and tearDown stops it.
		server = AppServices.startServer(AppServices.dataWith(tmp.newFolder("data"), "banner_overview.json", bannerJson));
	}
}
