package jp.quatenex.common.android.notice.board;

import android.content.Intent;
import android.view.View;

import com.linecorp.foodcam.android.AppServices;
import com.linecorp.foodcam.android.Launcher;
import com.linecorp.foodcam.android.infra.serverapi.standin.ApiStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.AppConfig;
import unnamed.LineNotice;
import unnamed.NoticeConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notice board: opened through the notice SDK, its page loaded from the notice server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NoticeBoardTest {
	private ApiStandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServices.startServer();
		// the SDK starts off the main thread at app start
		Launcher.settle();
		// Returns once AppConfig holds the application as its context, which is how the test knows
		// the SDK's off-main-thread start is done before any LineNotice call.
		AppServices.await(() -> AppConfig.getContext() == RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		// Each test gets its own server, so it has to be stopped here or the next setUp would
		// start a second one.
		AppServices.stopServer(server);
	}

	@Test
	public void boardOpensAndLoadsItsPage() throws Exception {
		LineNotice.showBoard("notice");
		// showBoard only starts an activity, and getNextStartedActivity takes the oldest queued
		// intent off the shadow application, so this is the board's intent only if nothing else
		// was started first.
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(NoticeBoardActivity.class.getName(), opened.getComponent().getClassName());

		// setup() runs create, start and resume, so by the next line the board has already asked
		// its web view to load the page.
		NoticeBoardActivity board = Robolectric.buildActivity(NoticeBoardActivity.class, opened).setup().get();
		String url = shadowOf(board.impl.webView).getLastLoadedUrl();
		String page = server.baseUrl() + "/YOUR_APP_ID/android/document/notice?";
		assertTrue(url, url.startsWith(page + "lang="));
		// The trailing "&" in the check requires userHash to be followed by a further parameter,
		// not to end the query.
		assertTrue(url, url.contains("&userHash=" + NoticeConfig.getUserHash() + "&"));
		assertEquals(View.GONE, board.impl.errorView.getVisibility());

		// what the web view gets for that address (the host's part: Robolectric's WebView fetches nothing)
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// This request goes to the server itself, so it passes only if the board built its address
		// from server.baseUrl().
		assertEquals(200, conn.getResponseCode());
		String html = read(conn.getInputStream());
		assertTrue(html, html.contains("<h1>Notices</h1>"));

		// the page's own links: load stays in the board, close leaves it
		assertTrue(board.impl.shouldOverrideUrlLoading(board.impl.webView, "lan://load?" + server.baseUrl() + "/YOUR_APP_ID/android/document/notice"));
		assertEquals(server.baseUrl() + "/YOUR_APP_ID/android/document/notice", shadowOf(board.impl.webView).getLastLoadedUrl());
		assertFalse(board.isFinishing());
		assertTrue(board.impl.shouldOverrideUrlLoading(board.impl.webView, "lan://close"));
		assertTrue(board.isFinishing());
	}

	@Test
	public void pageErrorShowsTheErrorView() {
		// The "help" type builds a different path from the notice board, under /help/ with sp in
		// place of document/notice.
		NoticeBoardActivity board = Robolectric.buildActivity(NoticeBoardActivity.class,
				NoticeBoard.createIntent(RuntimeEnvironment.getApplication(), "help", 0, null)).setup().get();
		assertTrue(shadowOf(board.impl.webView).getLastLoadedUrl().startsWith(server.baseUrl() + "/help/YOUR_APP_ID/android/sp?"));
		// Feeding the client a failed load, here code -2 with a description, is enough to show the
		// error view.
		board.impl.webViewClient.onReceivedError(board.impl.webView, -2, "host lookup", "x");
		assertEquals(View.VISIBLE, board.impl.errorView.getVisibility());
	}

	/**
	 * Copies the stream in 4096-byte chunks until read returns no more bytes, then decodes the
	 * whole body as UTF-8.
	 */
	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toString("UTF-8");
	}
}
