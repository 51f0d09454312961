/*
 * Posts push payloads through PushManager.deliverMessage and checks what the app's receiver makes
 * of them. Posted notifications are read through Robolectric's ShadowNotificationManager. setUp
 * starts the app's server and waits until push is enabled and a bind id is stored, so messages
 * arrive at a bound app. Every test reads notification id 100. The first test follows that
 * notification's PendingIntent into SchemeActivity and on to CameraActivity. The other tests send
 * messages that should be dropped (no title, push off, plain text), then a valid one, and check
 * that only the valid one shows.
 */
package com.linecorp.foodcam.android.infra.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.baidu.android.pushservice.PushManager;
import com.google.gson.JsonObject;
import com.linecorp.foodcam.android.AppServices;
import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.camera.CameraActivity;
import com.linecorp.foodcam.android.infra.serverapi.standin.ApiStandInServer;
import com.linecorp.foodcam.android.scheme.SchemeActivity;
import com.linecorp.foodcam.android.scheme.SchemeChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import unnamed.SettingPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push message from the push service stand-in, through the app's receiver to a notification and its tap. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
	private ApiStandInServer server;
	private ShadowNotificationManager notifications;

	@Before
	public void setUp() throws Exception {
		// The returned server also serves the icon URL, and its request log shows the download.
		server = AppServices.startServer();
		Context app = RuntimeEnvironment.getApplication();
		// The shadow records notifications the app posts, keyed by id.
		notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// the app binds to the push service at start
		AppServices.await(() -> PushManager.isPushEnabled(app) && !SettingPreferences.getInstance().getBaiduBindId().isEmpty());
	}

	@After
	public void tearDown() {
		AppServices.stopServer(server);
	}

	@Test
	public void messageBecomesANotificationWhoseTapOpensItsAction() throws Exception {
		JsonObject msg = new JsonObject();
		// These keys are the ones the assertions trace: mId becomes the "mid" extra, action
		// becomes the intent data, and tlt and content become title and text.
		msg.addProperty("mId", "m-7");
		msg.addProperty("action", "foodcam://go?filterid=3");
		msg.addProperty("tlt", "Spring filters");
		msg.addProperty("content", "Three new filters for spring dishes");
		// Pointing the icon at this server makes the fetch visible in server.requests().
		msg.addProperty("ic", server.baseUrl() + "/banner/close.png");
		assertTrue(PushManager.deliverMessage(FoodApplication.getContext(), msg.toString(), null));

		// The notification shows up asynchronously, so the test polls for id 100 before reading
		// it.
		AppServices.await(() -> notifications.getNotification(100) != null);
		Notification n = notifications.getNotification(100);
		assertEquals("Spring filters", shadowOf(n).getContentTitle().toString());
		assertEquals("Three new filters for spring dishes", shadowOf(n).getContentText().toString());
		// A set large icon and the logged GET together show the icon was downloaded from the
		// message's URL.
		assertNotNull(n.getLargeIcon());
		assertTrue(server.requests().contains("GET /banner/close.png"));

		// the tap opens SchemeActivity with the action, which hands it to the camera
		PendingIntent tap = n.contentIntent;
		// getSavedIntent returns the intent the PendingIntent wraps without sending it.
		Intent opened = shadowOf(tap).getSavedIntent();
		assertEquals(SchemeActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(Uri.parse("foodcam://go?filterid=3"), opened.getData());
		assertEquals("m-7", opened.getStringExtra("mid"));
		// Building SchemeActivity with the captured intent runs its link handling, and the
		// activity it starts is read back next.
		SchemeActivity scheme = Robolectric.buildActivity(SchemeActivity.class, opened).setup().get();
		Intent camera = shadowOf(scheme).getNextStartedActivity();
		assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
		// The link's host arrives as the scheme type and its query string as the scheme parameter.
		assertEquals(SchemeChecker.GO.host, camera.getStringExtra("keySchemeType"));
		assertEquals("filterid=3", camera.getStringExtra("keySchemeParam"));
	}

	@Test
	public void messageWithoutTitleOrWithPushOffPostsNothing() throws Exception {
		Context app = FoodApplication.getContext();
		// No tlt field, so this message must post nothing.
		PushManager.deliverMessage(app, "{\"mId\":\"m-8\",\"content\":\"no title\"}", null);
		// Push is turned off before the next message is delivered.
		SettingPreferences.getInstance().setPushNotificationUse(false);
		PushManager.deliverMessage(app, "{\"mId\":\"m-9\",\"tlt\":\"Off\",\"content\":\"push turned off\"}", null);
		// the receiver takes the broadcasts while push is still off
		shadowOf(Looper.getMainLooper()).idle();
		SettingPreferences.getInstance().setPushNotificationUse(true);
		// a later message still arrives, so the two above were dropped rather than slow
		PushManager.deliverMessage(app, "{\"mId\":\"m-10\",\"tlt\":\"On\",\"content\":\"push on\"}", null);
		AppServices.await(() -> notifications.getNotification(100) != null);
		assertEquals("On", shadowOf(notifications.getNotification(100)).getContentTitle().toString());
		// Only one notification is active.
		assertEquals(1, notifications.size());
		Intent opened = shadowOf(notifications.getNotification(100).contentIntent).getSavedIntent();
		// no action: the notification opens the camera
		assertEquals(CameraActivity.class.getName(), opened.getComponent().getClassName());
		// Without an action, the content intent carries no data URI.
		assertNull(opened.getData());
	}

	@Test
	public void plainTextMessageIsDroppedAndALaterMessageStillArrives() throws Exception {
		Context app = FoodApplication.getContext();
		// A payload that is not JSON must be dropped without stopping the receiver. The idle lets
		// the receiver handle it before the valid message is sent.
		PushManager.deliverMessage(app, "Spring filters are here", null);
		shadowOf(Looper.getMainLooper()).idle();
		PushManager.deliverMessage(app, "{\"mId\":\"m-11\",\"tlt\":\"After\",\"content\":\"still on\"}", null);
		AppServices.await(() -> notifications.getNotification(100) != null);
		assertEquals("After", shadowOf(notifications.getNotification(100)).getContentTitle().toString());
		assertEquals(1, notifications.size());
	}
}
