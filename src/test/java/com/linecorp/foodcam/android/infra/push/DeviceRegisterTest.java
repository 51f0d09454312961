/*
 * Checks push-token registration against a local API server. setUp starts the server and points
 * ApiClient at it by setting ServerHosts.PROPERTY and rebuilding the client's service holder.
 * tearDown stops the server and clears the property. The tests read the SettingPreferences
 * singleton's need-to-register flag as the sign that DeviceRegisterCallback has run. Success
 * clears the flag, while a failed connection or a refused request leaves it set. Each await idles
 * the main looper so callbacks posted there get to run.
 */
package com.linecorp.foodcam.android.infra.push;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.infra.serverapi.ApiClient;
import com.linecorp.foodcam.android.infra.serverapi.ServerHosts;
import com.linecorp.foodcam.android.infra.serverapi.model.BooleanModel;
import com.linecorp.foodcam.android.infra.serverapi.model.DeviceReqModel;
import com.linecorp.foodcam.android.infra.serverapi.standin.ApiStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.SettingPreferences;
import unnamed.DeviceIdHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Push registration through the app's ApiClient against the API stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRegisterTest {
	private ApiStandInServer server;

	@Before
	public void setUp() throws Exception {
		// The port the server actually bound is read back through baseUrl() rather than assumed.
		server = ApiStandInServer.start(0);
		// This must happen before any ApiClient.getService() call in the test, since the holder's
		// instance is what getService() uses.
		pointApiClientAt(server.baseUrl());
	}

	@After
	public void tearDown() {
		server.stop();
		// Cleared so later tests do not inherit this server's address.
		System.clearProperty(ServerHosts.PROPERTY);
	}

	@Test
	public void appStartRegistersItsPushTokenWithTheServer() throws Exception {
		// FoodApplication starts push binding; the bind result stores the token and registers it
		String sno = DeviceIdHelper.getDeviceId(FoodApplication.getContext());
		SettingPreferences prefs = SettingPreferences.getInstance();
		// Waiting on the flag as well as on the server entry ensures the app's callback has run,
		// not merely that the request arrived.
		await(() -> server.deviceRegistrations().containsKey(sno) && !prefs.isNeedToRegisteServer());

		JsonObject json = new JsonParser().parse(server.deviceRegistrations().get(sno)).getAsJsonObject();
		// The registered token must be the bind id the app stored.
		String token = json.get("deviceToken").getAsString();
		assertFalse(token.isEmpty());
		assertEquals(prefs.getBaiduBindId(), token);
		assertTrue(json.get("usePushNotification").getAsBoolean());
	}

	@Test
	public void unreachableServerReachesTheFailureCallback() throws Exception {
		// Binding port 0 gets a free port; closing the socket right away leaves that port with
		// nothing listening, so connections to it fail.
		int closedPort;
		try (ServerSocket s = new ServerSocket(0)) {
			closedPort = s.getLocalPort();
		}
		pointApiClientAt("http://127.0.0.1:" + closedPort);
		SettingPreferences prefs = SettingPreferences.getInstance();
		// Cleared first so that only the failure callback can set it again; otherwise the await
		// would pass at once.
		prefs.setNeedToRegisterServer(false);

		DeviceReqModel req = new DeviceReqModel();
		req.sno = "sno-1";
		req.deviceToken = "bind-1";
		// A hand-built request sent through the same callback class the app uses.
		ApiClient.getService().device(req).enqueue(new DeviceRegisterCallback());

		// onFailure marks the registration as pending again so the next start retries it
		await(prefs::isNeedToRegisteServer);
	}

	@Test
	public void refusedRegistrationStaysPending() throws Exception {
		SettingPreferences prefs = SettingPreferences.getInstance();
		// Lets the app-start registration finish first; a later success from it would clear the
		// flag set below and break the final assertion.
		await(() -> !prefs.isNeedToRegisteServer());
		prefs.setNeedToRegisterServer(true);

		// the server answers 400 to a registration without sno
		DeviceReqModel req = new DeviceReqModel();
		// sno is deliberately left unset, which makes the server answer 400.
		req.deviceToken = "bind-2";
		boolean[] answered = new boolean[1];
		// The real callback is wrapped so the test learns when either path has finished, then
		// checks the flag it left behind.
		DeviceRegisterCallback callback = new DeviceRegisterCallback();
		ApiClient.getService().device(req).enqueue(new Callback<BooleanModel.Response>() {
			@Override
			public void onResponse(Call<BooleanModel.Response> call, Response<BooleanModel.Response> response) {
				callback.onResponse(call, response);
				answered[0] = true;
			}

			@Override
			public void onFailure(Call<BooleanModel.Response> call, Throwable t) {
				callback.onFailure(call, t);
				answered[0] = true;
			}
		});
		await(() -> answered[0]);
		// The flag was set true before sending and must still be true, so a non-success answer did
		// not count as registered.
		assertTrue(prefs.isNeedToRegisteServer());
	}

	/** ApiClient builds its service once; a fresh one reads the server setting again. */
	static void pointApiClientAt(String baseUrl) throws Exception {
		// Set before building, because the new instance reads the server setting.
		System.setProperty(ServerHosts.PROPERTY, baseUrl);
		// The constructor is called with one null argument. The explicit Object[] makes null that
		// single argument, instead of becoming the whole varargs array, which would mean no
		// arguments.
		Constructor<?> c = ApiClient.class.getDeclaredConstructors()[0];
		c.setAccessible(true);
		Field f = Class.forName(ApiClient.class.getName() + "$ServiceHolder").getDeclaredField("INSTANCE");
		f.setAccessible(true);
		// Replacing the holder's static INSTANCE makes later getService() calls go through the
		// fresh client.
		f.set(null, c.newInstance(new Object[] {null}));
	}

	/**
	 * Same polling loop as in the other tests, with a 15-second limit.
	 */
	static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
