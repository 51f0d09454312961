/*
 * Drives the rows of SettingActivity and checks results in the preference singletons, the UI and
 * Robolectric shadows. Toggles and quality must survive a reopen. The location toggle goes through
 * a permission dialog, then a system-location dialog, then turns on. A permission revoked while
 * paused turns it off on resume without a dialog. The push toggle re-registers with a local
 * server, and the version row compares against a notice server. The contact and link rows start
 * chooser or VIEW intents or copy text to the clipboard. The helpers read handle gravity, the
 * resource an ImageView was built from, and the showing dialog's text. Server tests set
 * ServerHosts.PROPERTY and clear it in finally.
 */
package com.linecorp.foodcam.android.setting;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.Launcher;
import com.linecorp.foodcam.android.infra.serverapi.ApiClient;
import com.linecorp.foodcam.android.infra.serverapi.ServerHosts;
import com.linecorp.foodcam.android.infra.serverapi.standin.ApiStandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import unnamed.SettingPreferences;
import unnamed.DeviceIdHelper;
import unnamed.FoodPreferences;
import unnamed.QualityLevel;

import static com.linecorp.foodcam.android.AppServices.await;
import static com.linecorp.foodcam.android.setting.SettingScreens.open;
import static com.linecorp.foodcam.android.setting.SettingScreens.row;
import static com.linecorp.foodcam.android.setting.SettingScreens.rowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Test
	public void togglesAndQualityReadBackAfterReopeningTheScreen() {
		SettingActivity settings = open(SettingActivity.class);
		// Read before clicking, so the checks hold whichever state the mirror toggle starts in.
		boolean mirror = SettingPreferences.getInstance().isMirrorMode();
		rowOf(settings, R.id.settings_mirror_mode_bg).performClick();
		rowOf(settings, R.id.image_quality_option_low_check).performClick();
		// The screen is finished, so the reopened one can only show what the preferences kept.
		settings.finish();

		SettingActivity reopened = open(SettingActivity.class);
		assertEquals(!mirror, SettingPreferences.getInstance().isMirrorMode());
		// The handle sits right when a toggle is on and left when off. For example, starting with
		// mirror off, one click turns it on and the handle sits RIGHT.
		assertEquals(!mirror ? Gravity.RIGHT : Gravity.LEFT, handleGravity(reopened, R.id.settings_mirror_mode_handler));
		assertEquals(QualityLevel.LOW, FoodPreferences.getInstance().getImageQuality());
		// The radio drawables show low selected and high cleared.
		assertEquals(R.drawable.setting_radiobtn_on, drawableId(reopened, R.id.image_quality_option_low_check));
		assertEquals(R.drawable.setting_radiobtn_off, drawableId(reopened, R.id.image_quality_option_high_check));
	}

	@Test
	public void locationOnAsksForThePermissionThenForSystemLocation() {
		// Starts off, so each click below is an attempt to turn location on.
		SettingPreferences.getInstance().setSaveLocationInfo(false);
		SettingActivity settings = open(SettingActivity.class);
		View row = rowOf(settings, R.id.settings_location_info_bg);

		// without the permission: the permission dialog, whose button leads to the app's system page
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		row.performClick();
		assertEquals(settings.getString(R.string.common_alert_enablelocation), latestDialogMessage());
		// The toggle stays off while the permission dialog is showing.
		assertFalse(SettingPreferences.getInstance().isSaveLocationInfo());
		ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
		// The dialog's positive button leads to the app's system details page.
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());

		// permission granted but the device's location off: the system location gate
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// Both providers are turned off so the device reports location as off.
		setDeviceLocation(false);
		row.performClick();
		assertEquals(settings.getString(R.string.alert_location_system_off), latestDialogMessage());
		assertFalse(SettingPreferences.getInstance().isSaveLocationInfo());
		ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());

		setDeviceLocation(true);
		row.performClick();
		// With the permission granted and location on, the click turns the toggle on without a
		// dialog.
		assertTrue(SettingPreferences.getInstance().isSaveLocationInfo());
		assertEquals(Gravity.RIGHT, handleGravity(settings, R.id.settings_location_info_handler));
	}

	@Test
	public void locationPermissionRevokedWhileAwayTurnsTheToggleOffWithoutTheLocationDialog() {
		Launcher.prepareDevice();
		setDeviceLocation(true);
		SettingPreferences.getInstance().setSaveLocationInfo(true);
		// The controller is kept so the test can pause and resume the same activity.
		ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
		assertEquals(Gravity.RIGHT, handleGravity(controller.get(), R.id.settings_location_info_handler));

		// in the system settings meanwhile: the permission revoked and the device's location off
		controller.pause();
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		setDeviceLocation(false);
		// Resume checks the state again and finds the permission gone.
		controller.resume();
		assertFalse(SettingPreferences.getInstance().isSaveLocationInfo());
		// No dialog was shown at all in this test, including the location dialog.
		assertEquals(null, ShadowDialog.getLatestDialog());
		assertEquals(Gravity.LEFT, handleGravity(controller.get(), R.id.settings_location_info_handler));
	}

	@Test
	public void pushToggleRegistersTheNewChoiceWithTheServer() throws Exception {
		// try/finally stops the server and clears the property even when an assertion fails.
		ApiStandInServer server = ApiStandInServer.start(0);
		try {
			// Rebuilds ApiClient's service so push registration reaches this server.
			pointApiClientAt(server.baseUrl());
			String sno = DeviceIdHelper.getDeviceId(FoodApplication.getContext());
			SettingPreferences prefs = SettingPreferences.getInstance();
			// the app start binds push and registers the token (push on)
			await(() -> server.deviceRegistrations().containsKey(sno) && !prefs.isNeedToRegisteServer());

			SettingActivity settings = open(SettingActivity.class);
			// Clicking the push row turns push off and leads to a new registration.
			rowOf(settings, R.id.settings_push_notification_bg).performClick();

			assertFalse(prefs.isPushNotificationUse());
			// Waits until the flag is cleared and the body stored for this sno says push is off.
			await(() -> !prefs.isNeedToRegisteServer() && !new JsonParser().parse(server.deviceRegistrations().get(sno))
					.getAsJsonObject().get("usePushNotification").getAsBoolean());
		} finally {
			server.stop();
			System.clearProperty(ServerHosts.PROPERTY);
		}
	}

	@Test
	public void appVersionShowsTheNewVersionFromTheNoticeServer() throws Exception {
		SettingActivity settings = open(SettingActivity.class);
		// The new-version badge is hidden before any notice server answers.
		assertEquals(View.GONE, settings.findViewById(R.id.settings_version_new_badge).getVisibility());
		rowOf(settings, R.id.settings_version_text).performClick();
		// no notice server reached: the installed version counts as the latest
		assertEquals(settings.getString(R.string.settings_version_latest), latestDialogMessage());
		// Closed before the screen is finished and reopened.
		ShadowDialog.getLatestDialog().dismiss();

		ApiStandInServer server = ApiStandInServer.start(0);
		try {
			// Here only the property is set; ApiClient is not rebuilt as it is in the push test.
			System.setProperty(ServerHosts.PROPERTY, server.baseUrl());
			settings.finish();
			SettingActivity resumed = open(SettingActivity.class); // onResume asks the notice server
			// The flag is set once the notice server's answer arrives, so the test polls for it.
			await(() -> resumed.hasNewVersion);
			assertEquals(View.VISIBLE, resumed.findViewById(R.id.settings_version_new_badge).getVisibility());
			rowOf(resumed, R.id.settings_version_text).performClick();
			assertEquals(resumed.getString(R.string.settings_alert_oldversion), latestDialogMessage());
			ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
			// The dialog's positive button opens a VIEW intent.
			assertEquals(Intent.ACTION_VIEW, shadowOf(resumed).getNextStartedActivity().getAction());
		} finally {
			server.stop();
			System.clearProperty(ServerHosts.PROPERTY);
		}
	}

	@Test
	public void contactAndLinkRowsHandOverToOtherApps() {
		SettingActivity settings = open(SettingActivity.class);
		// The address comes from resources and is checked against both the mail intent and the
		// clipboard.
		String address = settings.getString(R.string.setting_contact_us_email_address);

		row(settings, R.string.setting_label_contact_us).performClick();
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real SENDTO intent in EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:" + address, mail.getDataString());
		// The mail body includes the device's OS version.
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Android(" + android.os.Build.VERSION.RELEASE + ")"));

		row(settings, R.string.setting_label_copy).performClick();
		// The copy row places the same address on the clipboard.
		assertEquals(address, clipboard(settings));
		row(settings, R.string.setting_label_qq).performClick();
		assertEquals("100000000", clipboard(settings));

		row(settings, R.string.setting_label_weibo).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
		row(settings, R.string.setting_label_rate_us).performClick();
		Intent store = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The rate row opens a market details link.
		assertTrue(store.getDataString().startsWith("market://details"));
	}

	static String clipboard(SettingActivity activity) {
		android.content.ClipboardManager cm = (android.content.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// getPrimaryClip is null if nothing was copied, so an empty clipboard makes this throw
		// instead of returning.
		return cm.getPrimaryClip().getItemAt(0).getText().toString();
	}

	static int handleGravity(SettingActivity activity, int id) {
		// The handle's parent must be a FrameLayout; any other parent makes this cast throw.
		return ((FrameLayout.LayoutParams) activity.findViewById(id).getLayoutParams()).gravity;
	}

	static int drawableId(SettingActivity activity, int id) {
		// The resource id the drawable was created from is how the radio's on or off state is told
		// apart.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static String latestDialogMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Fails if the latest dialog is no longer showing. If no dialog was ever shown,
		// getLatestDialog is null and this call throws.
		assertTrue(dialog.isShowing());
		return ((TextView) dialog.findViewById(R.id.content)).getText().toString();
	}

	static void setDeviceLocation(boolean on) {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Both GPS and network are set, so neither provider can leave location on.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
	}

	/** ApiClient builds its service once; a fresh one reads the server setting again. */
	static void pointApiClientAt(String baseUrl) throws Exception {
		// Set before the new instance is built, since that instance reads the server setting.
		System.setProperty(ServerHosts.PROPERTY, baseUrl);
		Constructor<?> c = ApiClient.class.getDeclaredConstructors()[0];
		c.setAccessible(true);
		Field f = Class.forName(ApiClient.class.getName() + "$ServiceHolder").getDeclaredField("INSTANCE");
		f.setAccessible(true);
		// A single null constructor argument; the explicit array keeps null from being taken as
		// the whole argument list. The holder then hands this fresh client to later getService()
		// calls.
		f.set(null, c.newInstance(new Object[] {null}));
	}
}
