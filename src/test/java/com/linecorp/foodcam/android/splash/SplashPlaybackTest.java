package com.linecorp.foodcam.android.splash;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.AppServices;
import com.linecorp.foodcam.android.infra.serverapi.standin.ApiStandInServer;
import com.linecorp.foodcam.android.splash.model.SplashData;
import com.linecorp.foodcam.android.webview.WebViewActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import unnamed.SplashStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** How long a picked splash stays (an image for its duration, a video for its number of plays) and where its link goes. */
@RunWith(RobolectricTestRunner.class)
public class SplashPlaybackTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Reassigned by every serve call, so it always refers to the most recently started server.
	 */
	private ApiStandInServer server;
	/**
	 * Created lazily on the first show or host call and reused afterwards, so both splashes in the
	 * link test appear in the same activity.
	 */
	private Activity host;
	/**
	 * A one-element array so the dismiss lambda in show can write to it, since locals captured by
	 * a lambda must be effectively final.
	 */
	private final boolean[] dismissed = new boolean[1];

	@After
	public void tearDown() {
		// Stops only the latest server. The link test stops its first server itself before
		// starting the second.
		AppServices.stopServer(server);
	}

	@Test
	public void imageStaysForItsDuration() throws Exception {
		serve("IMAGE", "splash/splash_spring.png", 1);
		SplashFragment splash = show();
		assertEquals(View.GONE, splash.getView().findViewById(R.id.videoView).getVisibility());
		long shownAt = System.currentTimeMillis();
		AppServices.await(() -> dismissed[0]);
		// With a duration of 1 the image should stay about a second; the 900 ms floor leaves slack
		// for timer resolution.
		assertTrue(System.currentTimeMillis() - shownAt >= 900);
		assertNull(host.getFragmentManager().findFragmentByTag(SplashFragment.TAG));
	}

	@Test
	public void videoPlaysItsCountOfLoopsThenCloses() throws Exception {
		serve("VIDEO", "splash/clip.mp4", 2);
		// the host's decoder: this clip lasts one second
		SplashData stored = SplashStore.getInstance().getSplashModel().getSplashes().get(0);
		// The media info is keyed by the same file URI the fragment plays. It declares a 1000 ms
		// clip with no preparation delay, so playback time follows the idled looper.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host(), Uri.fromFile(new File(stored.getLocalPath()))),
				new ShadowMediaPlayer.MediaInfo(1000, 0));

		SplashFragment splash = show();
		assertEquals(View.VISIBLE, splash.getView().findViewById(R.id.videoView).getVisibility());
		// 1100 ms is past the end of the first 1000 ms play, so with a count of 2 the clip is in
		// its second play.
		ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertFalse("still playing its second loop", dismissed[0]);
		assertNotNull(host.getFragmentManager().findFragmentByTag(SplashFragment.TAG));
		// The total is now 2100 ms, past two 1000 ms plays, so the splash must have closed.
		ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertTrue(dismissed[0]);
		assertNull(host.getFragmentManager().findFragmentByTag(SplashFragment.TAG));
	}

	@Test
	public void linkOpensAWebPageInTheAppOrTheBrowserWhenExternal() throws Exception {
		serve("IMAGE", "splash/splash_spring.png", 30, "https://menu.example.invalid/spring", "IN_APP");
		show().getView().findViewById(R.id.linkActionView).performClick();
		Intent web = shadowOf(host).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("https://menu.example.invalid/spring", web.getStringExtra(WebViewActivity.EXTRA_URL));
		assertTrue(dismissed[0]);
		// Stops the first server before serve starts a second and overwrites the field.
		AppServices.stopServer(server);

		// Resetting the flag makes the later assertion prove that the second tap dismissed the
		// splash.
		dismissed[0] = false;
		serve("IMAGE", "splash/splash_spring.png", 30, "https://menu.example.invalid/spring", "EXTERNAL");
		show().getView().findViewById(R.id.linkActionView).performClick();
		Intent browser = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse("https://menu.example.invalid/spring"), browser.getData());
		assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
		// A null component makes this an implicit intent that the system resolves to a browser,
		// unlike the explicit WebViewActivity intent.
		assertNull(browser.getComponent());
		assertTrue(dismissed[0]);
	}

	private void serve(String type, String file, int duration) throws Exception {
		// Uses an empty link with the IN_APP type for tests that never tap the link.
		serve(type, file, duration, "", "IN_APP");
	}

	private void serve(String type, String file, int duration, String link, String linkType) throws Exception {
		// gapSec 1 makes the splash eligible on every start, and the from/to window begins at 0,
		// so only download state gates the pick. showCloseButton is false, so the splash only
		// leaves through its own timing or the link.
		String json = "{\"result\":{\"splashes\":[{\"id\":301,\"type\":\"" + type + "\",\"fileUrl\":\"${server}/" + file
				+ "\",\"link\":\"" + link + "\",\"linkType\":\"" + linkType + "\",\"priority\":1,\"showCloseButton\":false,\"display\":{\"duration\":" + duration
				+ ",\"from\":0,\"to\":4102444800000,\"gapSec\":1}}]}}";
		// Each call writes into a new temporary folder, so the two serves in the link test never
		// share data.
		File data = AppServices.dataWith(tmp.newFolder(), "notice_overview.json", json);
		// The path under files/ matches the path in the fileUrl, so the server finds the file the
		// JSON names.
		File served = new File(data, "files/" + file);
		// An existing file in the data folder is left as is; only an absent one, such as the clip,
		// gets written.
		if (!served.exists()) {
			// a clip the server holds (its bytes are only downloaded, never decoded here)
			Files.write(served.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
		}
		server = AppServices.startServer(data);
		// Serving only ends once the splash is fetched and downloaded, so each test starts with a
		// showable splash.
		fetch();
	}

	private void fetch() throws Exception {
		SplashManager.getInstance().fetchNoticeOverview(null);
		// The null check guards get(0) while the fetch is still in flight.
		AppServices.await(() -> SplashStore.getInstance().getSplashModel() != null
				&& SplashStore.getInstance().getSplashModel().getSplashes().get(0).isDownloaded());
	}

	private Activity host() {
		if (host == null) {
			// A plain activity holding a FrameLayout with the splash_container id, the container
			// the fragment's view is placed in on the camera screen.
			host = Robolectric.buildActivity(Activity.class).setup().get();
			FrameLayout container = new FrameLayout(host);
			container.setId(R.id.splash_container);
			host.setContentView(container);
		}
		return host;
	}

	private SplashFragment show() {
		new SplashLauncher().showSplash(host(), () -> {
			dismissed[0] = true;
			return null;
		});
		// Idling the main looper runs the pending fragment transaction, so the lookup by tag can
		// find the splash.
		ShadowLooper.idleMainLooper();
		SplashFragment splash = (SplashFragment) host.getFragmentManager().findFragmentByTag(SplashFragment.TAG);
		assertNotNull(splash);
		return splash;
	}
}
