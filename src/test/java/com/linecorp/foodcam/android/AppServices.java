package com.linecorp.foodcam.android;

import android.os.Looper;

import com.linecorp.foodcam.android.infra.serverapi.ApiClient;
import com.linecorp.foodcam.android.infra.serverapi.ServerHosts;
import com.linecorp.foodcam.android.infra.serverapi.standin.ApiStandInServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import unnamed.SplashStore;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the splash, scheme, push and notice jobs: the API stand-in server with the app's
 * server setting pointed at it, and a bounded wait that keeps the main looper running.
 */
public final class AppServices {
	private AppServices() {
	}

	/** Starts the stand-in and points the API client (built once, statically) and the notice SDK at it. */
	public static ApiStandInServer startServer() throws Exception {
		return startServer(ApiStandInServer.defaultDataDir());
	}

	/** As {@link #startServer()}, serving the data folder given (see {@link #dataWith}). */
	public static ApiStandInServer startServer(File dataDir) throws Exception {
		ApiStandInServer server = ApiStandInServer.start(0, dataDir);
		System.setProperty(ServerHosts.PROPERTY, server.baseUrl());
		Constructor<?> c = ApiClient.class.getDeclaredConstructors()[0];
		c.setAccessible(true);
		Field f = Class.forName(ApiClient.class.getName() + "$ServiceHolder").getDeclaredField("INSTANCE");
		f.setAccessible(true);
		f.set(null, c.newInstance(new Object[] {null}));
		// the store keeps its model in memory across tests of one sandbox; each test starts empty
		SplashStore.getInstance().clear();
		return server;
	}

	/** A copy of the stand-in's data folder in {@code dir}, with the named data files replaced. */
	public static File dataWith(File dir, String... nameAndContent) throws IOException {
		copyTree(ApiStandInServer.defaultDataDir(), dir);
		for (int i = 0; i + 1 < nameAndContent.length; i += 2) {
			File f = new File(dir, nameAndContent[i]);
			f.getParentFile().mkdirs();
			Files.write(f.toPath(), nameAndContent[i + 1].getBytes(StandardCharsets.UTF_8));
		}
		return dir;
	}

	private static void copyTree(File from, File to) throws IOException {
		to.mkdirs();
		for (File f : from.listFiles()) {
			File target = new File(to, f.getName());
			if (f.isDirectory()) {
				copyTree(f, target);
			} else {
				Files.copy(f.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	public static void stopServer(ApiStandInServer server) {
		if (server != null) {
			server.stop();
		}
		System.clearProperty(ServerHosts.PROPERTY);
	}

	/** Runs the main looper until the condition holds (at most 15 s). */
	public static void await(Callable<Boolean> condition) throws Exception {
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
