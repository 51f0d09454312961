package com.linecorp.foodcam.android;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host here: starts one activity of the manifest under Robolectric, as a device would.
 * It does the host's part only: grants the permissions as a user's "allow" would, adds a back camera
 * as the device, then saves the window as target/screens/NAME.png.
 *
 *   mvn -q test -Dtest=Launcher [-Dactivity=fully.qualified.Activity] [-Ddata=URI] [-Dextras=k=v,k=v]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	static final String DEFAULT_ACTIVITY = "com.linecorp.foodcam.android.camera.CameraActivity";

	@Test
	public void start() throws Exception {
		String name = System.getProperty("activity", DEFAULT_ACTIVITY);
		Class<? extends Activity> type;
		try {
			type = Class.forName(name).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(name + " is not in the build yet (README: Not yet in the build)");
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		String data = System.getProperty("data");
		if (data != null && !data.isEmpty()) {
			intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(data));
		}
		String extras = System.getProperty("extras");
		if (extras != null && !extras.isEmpty()) {
			for (String pair : extras.split(",")) {
				String[] kv = pair.split("=", 2);
				intent.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
			}
		}
		Activity activity = launch(intent);
		File out = screenshot(activity, new File("target/screens", type.getSimpleName() + ".png"));
		System.out.println("Launcher: " + name + " started; screen saved to " + out.getAbsolutePath());
	}

	/** Grants the permissions, adds the camera, and starts the activity to its resumed state. */
	public static <T extends Activity> T launch(Intent intent) {
		prepareDevice();
		@SuppressWarnings("unchecked")
		ActivityController<T> controller = (ActivityController<T>) Robolectric.buildActivity(
				(Class<? extends Activity>) resolve(intent), intent);
		controller.setup();
		ShadowLooper.idleMainLooper();
		return controller.get();
	}

	public static void prepareDevice() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.READ_PHONE_STATE);
		if (Camera.getNumberOfCameras() == 0) {
			Camera.CameraInfo back = new Camera.CameraInfo();
			back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
			back.orientation = 90;
			ShadowCamera.addCameraInfo(0, back);
		}
	}

	private static Class<?> resolve(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public static File screenshot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		int width = root.getWidth() > 0 ? root.getWidth() : 1080;
		int height = root.getHeight() > 0 ? root.getHeight() : 1920;
		if (root.getWidth() == 0) {
			root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, width, height);
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream stream = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		return file;
	}
}
