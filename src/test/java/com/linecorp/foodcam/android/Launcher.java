package com.linecorp.foodcam.android;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.linecorp.kuru.ShadowFrameBufferPool;
import com.linecorp.kuru.ShadowKuruRenderChainWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNativeSurface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host here: starts one activity of the manifest under Robolectric, as a device would.
 * It does the host's part only: grants the permissions as a user's "allow" would, adds a back camera
 * as the device (whose 4-argument takePicture delivers a JPEG as a sensor would: {@link DeviceCamera}),
 * hands a preview surface to each TextureView that waits for one, then saves the window as
 * target/screens/NAME.png. The screen is a phone's (411x891 dp, xxhdpi). Tests that start the camera
 * screen carry the same @Config (shadows of the device's camera, the window surface and the engine).
 *
 *   mvn -q test -Dtest=Launcher [-Dactivity=fully.qualified.Activity] [-Ddata=URI] [-Dextras=k=v,k=v]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Launcher.PHONE, shadows = {Launcher.DeviceCamera.class, Launcher.WindowSurface.class, ShadowKuruRenderChainWrapper.class,
		ShadowFrameBufferPool.class}, instrumentedPackages = "com.linecorp.kuru")
public class Launcher {

	/** A phone-like screen; tests starting the camera screen use the same @Config as this class. */
	public static final String PHONE = "w411dp-h891dp-xxhdpi";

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
		com.linecorp.foodcam.android.gallery.GalleryScreen.mediaStore();
		Activity activity = launch(intent);
		File out = new File("target/screens", type.getSimpleName() + ".png");
		View agree = activity.findViewById(com.hxt.caizhuanxianji.R.id.take_agreement_ok_btn);
		if (agree != null && agree.isShown()) {
			// first start: the terms are shown over the controls; the user's tap on "Agree" uncovers them
			screenshot(activity, new File("target/screens", type.getSimpleName() + "-first-start.png"));
			agree.performClick();
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			settle();
		}
		screenshot(activity, out);
		System.out.println("Launcher: " + name + " started; screen saved to " + out.getAbsolutePath());
		close();
	}

	/** Grants the permissions, adds the camera, and starts the activity to its resumed state. */
	public static <T extends Activity> T launch(Intent intent) {
		close();
		prepareDevice();
		@SuppressWarnings("unchecked")
		ActivityController<T> controller = (ActivityController<T>) Robolectric.buildActivity(
				(Class<? extends Activity>) resolve(intent), intent);
		controller.setup();
		started = controller;
		ShadowLooper.idleMainLooper();
		handSurfaces(controller.get());
		settle();
		return controller.get();
	}

	/**
	 * The host's part of a TextureView: each one in the activity whose listener waits for a surface
	 * gets a new SurfaceTexture, as the window compositor would give it once the view is on screen.
	 */
	public static int handSurfaces(Activity activity) {
		List<TextureView> views = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), views);
		int handed = 0;
		for (TextureView view : views) {
			TextureView.SurfaceTextureListener listener = view.getSurfaceTextureListener();
			if (listener != null && !view.isAvailable()) {
				int w = view.getWidth() > 0 ? view.getWidth() : 1080;
				int h = view.getHeight() > 0 ? view.getHeight() : 1440;
				listener.onSurfaceTextureAvailable(new SurfaceTexture(0), w, h);
				handed++;
			}
		}
		return handed;
	}

	private static void collect(View view, List<TextureView> out) {
		if (view instanceof TextureView) {
			out.add((TextureView) view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/**
	 * Lets the app's own threads (camera, render, disk) and the main looper run until all are idle,
	 * each wait bounded.
	 */
	public static void settle() {
		for (int round = 0; round < 6; round++) {
			ShadowLooper.idleMainLooper();
			for (Looper looper : ShadowLooper.getAllLoopers()) {
				if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
					drain(looper);
				}
			}
			drain(com.linecorp.foodcam.android.utils.concurrent.NetworkExecutors.diskExecutor);
		}
		ShadowLooper.idleMainLooper();
	}

	private static void drain(Looper looper) {
		CountDownLatch done = new CountDownLatch(1);
		new Handler(looper).post(done::countDown);
		try {
			done.await(5, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static void drain(java.util.concurrent.Executor executor) {
		CountDownLatch done = new CountDownLatch(1);
		executor.execute(done::countDown);
		try {
			done.await(10, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * The device's camera: on the 4-argument takePicture the sensor delivers a JPEG of the picture
	 * size set in the parameters (a colour ramp, so the frame is not blank), on the camera's looper
	 * as a device does. Everything else is Robolectric's ShadowCamera.
	 */
	@Implements(Camera.class)
	public static class DeviceCamera extends ShadowCamera {
		public static int pictures;
		@RealObject
		private Camera device;

		/**
		 * A phone's back camera beyond the host's defaults (4:3 sizes, no zoom, no torch): also 16:9
		 * preview and picture sizes, a torch, and zoom steps up to 4.
		 */
		@Implementation
		protected Camera.Parameters getParameters() {
			Camera.Parameters parameters = super.getParameters();
			if (parameters.get("zoom-supported") == null) {
				parameters.set("preview-size-values", parameters.get("preview-size-values") + ",1280x720");
				parameters.set("picture-size-values", parameters.get("picture-size-values") + ",1920x1080");
				parameters.set("flash-mode-values", "off,auto,on,torch");
				parameters.set("zoom-supported", "true");
				parameters.set("max-zoom", "4");
				parameters.set("zoom-ratios", "100,125,150,175,200");
				parameters.set("zoom", "0");
			}
			return parameters;
		}

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
				Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
			Camera.Size size = getParameters().getPictureSize();
			Bitmap frame = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(frame);
			Paint paint = new Paint();
			for (int x = 0; x < size.width; x += 8) {
				paint.setColor(Color.rgb(255 * x / size.width, 160, 255 - 255 * x / size.width));
				canvas.drawRect(x, 0, x + 8, size.height, paint);
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			frame.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
			byte[] data = bytes.toByteArray();
			Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
			pictures++;
			new Handler(looper).post(() -> {
				if (shutter != null) {
					shutter.onShutter();
				}
				if (jpeg != null) {
					jpeg.onPictureTaken(data, device);
				}
			});
		}
	}

	private static ActivityController<? extends Activity> started;

	/** Takes the activity last started by launch through pause, stop and destroy (camera released). */
	public static void close() {
		if (started != null) {
			ActivityController<? extends Activity> controller = started;
			started = null;
			// one left by an earlier test belongs to an application that is gone: drop it
			if (controller.get().getApplication() != RuntimeEnvironment.getApplication()) {
				return;
			}
			controller.pause().stop().destroy();
			settle();
		}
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

	/**
	 * The compositor's side of a TextureView's SurfaceTexture: a Surface made from it is valid (the
	 * native graphics host here gives such a Surface no buffer queue, so it would read as invalid).
	 * Only these surfaces are faked; every other Surface keeps the native host's behaviour.
	 */
	@Implements(value = Surface.class, minSdk = 26, isInAndroidSdk = false, callNativeMethodsByDefault = true)
	public static class WindowSurface extends ShadowNativeSurface {
		private static final long FIRST = 0x7e57_0000_0000L;
		private static final java.util.concurrent.atomic.AtomicLong NEXT = new java.util.concurrent.atomic.AtomicLong(FIRST);

		private static boolean handed(long ptr) {
			return ptr >= FIRST && ptr < NEXT.get();
		}

		@Implementation
		protected static long nativeCreateFromSurfaceTexture(SurfaceTexture texture) {
			return NEXT.getAndIncrement();
		}

		@Implementation
		protected static boolean nativeIsValid(long ptr) {
			if (handed(ptr) || ptr == 0) {
				return ptr != 0;
			}
			org.robolectric.nativeruntime.DefaultNativeRuntimeLoader.injectAndLoad();
			return ShadowNativeSurface.nativeIsValid(ptr);
		}

		@Implementation
		protected static void nativeRelease(long ptr) {
			if (!handed(ptr) && ptr != 0) {
				try {
					ShadowNativeSurface.nativeRelease(ptr);
				} catch (UnsatisfiedLinkError e) {
					// a surface of the host's ImageReader stand-in: no native object behind it
				}
			}
		}
	}
}
