package com.linecorp.foodcam.android.camera;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.Launcher;
import com.linecorp.foodcam.android.camera.view.CameraTakeFragment;
import com.linecorp.foodcam.android.camera.view.CameraViewController;
import com.linecorp.foodcam.android.camera.view.CameraRenderView;
import com.linecorp.foodcam.android.setting.SaveRouteUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import unnamed.AppPreferences;
import unnamed.CameraModel;
import unnamed.CameraPresenter;
import unnamed.HardwareCameraController;

/**
 * Test support of the camera screen: starts CameraActivity through the Launcher (device camera,
 * preview surface handed over), optionally as a user who agreed to the terms earlier, and reaches
 * the fragment's presenter and model. Tests using it carry Launcher's @Config.
 */
public final class CameraScreen {
	public final CameraActivity activity;
	public final CameraTakeFragment fragment;
	public final CameraPresenter presenter;
	public final CameraModel model;

	private CameraScreen(CameraActivity activity) {
		this.activity = activity;
		this.fragment = (CameraTakeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		this.presenter = (CameraPresenter) field(fragment, "controller");
		this.model = presenter.getModel();
	}

	/** The camera screen opened from the home screen by a user who accepted the terms before. */
	public static CameraScreen start() {
		return start(new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class), true);
	}

	public static CameraScreen start(Intent intent, boolean agreed) {
		AppPreferences.getInstance().setAgreement(agreed);
		card(8L * 1024);
		// each test is a fresh process: the statics of the previous one's screen are gone
		CameraActivity.sResumed = false;
		try {
			Field timer = CameraModel.class.getDeclaredField("flashMode");
			timer.setAccessible(true);
			timer.set(null, unnamed.FlashMode.OFF);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		return new CameraScreen(Launcher.launch(intent));
	}

	/** The device's card: megabytes free on the external storage volume (16 GB total). */
	public static void card(long freeMb) {
		long block = 4096;
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(),
				(int) (16L * 1024 * 1024 * 1024 / block), (int) (freeMb * 1024 * 1024 / block), (int) (freeMb * 1024 * 1024 / block));
	}

	public <T extends View> T view(int id) {
		return activity.findViewById(id);
	}

	/** Lets the shutter's debounce and the app's threads run to the end of what was started. */
	public void idle(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
		Launcher.settle();
		Launcher.settle();
	}

	/** Runs the main looper while the app's background work (e.g. image loading) finishes, bounded. */
	public static boolean await(java.util.function.BooleanSupplier done, long timeoutMillis) {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
		return true;
	}

	public void pressShutter() {
		view(R.id.take_btn_shoot).performClick();
		idle(600);
	}

	public CameraRenderView renderView() {
		return (CameraRenderView) field(field(fragment, "previewView"), "renderView");
	}

	public CameraViewController previewView() {
		return (CameraViewController) field(fragment, "previewView");
	}

	public Object bottomLayout() {
		return field(fragment, "bottomLayout");
	}

	public static android.hardware.Camera device() {
		return HardwareCameraController.camera;
	}

	public static File saveDir() {
		return new File(SaveRouteUtil.getSaveDirectory());
	}

	public static File[] photos() {
		File[] files = saveDir().listFiles((dir, name) -> name.endsWith(".jpg"));
		return files == null ? new File[0] : files;
	}

	public static Object field(Object owner, String name) {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError(owner.getClass() + " has no field " + name);
	}
}
