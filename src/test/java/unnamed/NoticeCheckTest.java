/*
 * Launches CameraActivity with shadows for the render chain, the frame-buffer pool and the device
 * camera, and counts the newcount requests the notice server receives. setUp clears
 * NoticeInitializer's static registration flags by reflection, because the tests share one process
 * and a flag left set from an earlier test would make the first resume skip the server. The test
 * expects one request after launch and none more after a second onResume.
 */
package unnamed;

import android.content.Intent;

import com.linecorp.foodcam.android.AppServices;
import com.linecorp.foodcam.android.Launcher;
import com.linecorp.foodcam.android.camera.CameraActivity;
import com.linecorp.foodcam.android.infra.serverapi.standin.ApiStandInServer;
import com.linecorp.kuru.ShadowFrameBufferPool;
import com.linecorp.kuru.ShadowKuruRenderChainWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The camera screen's resume asks the notice server once per process for notices and app info. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launcher.PHONE, shadows = {Launcher.DeviceCamera.class, ShadowKuruRenderChainWrapper.class,
		ShadowFrameBufferPool.class}, instrumentedPackages = "com.linecorp.kuru")
public class NoticeCheckTest {
	private ApiStandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServices.startServer();
		// the SDK starts off the main thread at app start
		Launcher.settle();
		AppServices.await(() -> AppConfig.getContext() == RuntimeEnvironment.getApplication());
		// once per process: a new process starts unregistered (the tests share one)
		for (String flag : new String[] {"sRegistered", "sPendingRegister"}) {
			// Both flags are private statics, so they are reached by reflection and set to false
			// on the class, with null as the instance.
			Field f = NoticeInitializer.class.getDeclaredField(flag);
			f.setAccessible(true);
			f.set(null, false);
		}
	}

	@After
	public void tearDown() {
		AppServices.stopServer(server);
	}

	@Test
	public void cameraResumeChecksNoticesOnce() throws Exception {
		// Nothing is stored before the camera runs, so a value found later can only come from this
		// launch.
		assertNull(NoticePrefs.getAppInfo(false));
		CameraActivity camera = Launcher.launch(new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class));
		// The request runs off the main thread, so the test waits until app info appears instead
		// of checking right after launch.
		AppServices.await(() -> NoticePrefs.getAppInfo(true) != null);
		assertEquals("9.9.0", NoticePrefs.getAppInfo(true).version);
		assertEquals(1, countNewCountRequests());

		// the next resume does not ask again
		java.lang.reflect.Method onResume = CameraActivity.class.getDeclaredMethod("onResume");
		onResume.setAccessible(true);
		onResume.invoke(camera);
		Launcher.settle();
		assertEquals(1, countNewCountRequests());
	}

	private long countNewCountRequests() {
		// Only GET requests to the newcount path are counted, and the query after "?" is not
		// checked.
		return server.requests().stream().filter(r -> r.startsWith("GET /notice/api/YOUR_APP_ID/android/newcount?")).count();
	}
}
