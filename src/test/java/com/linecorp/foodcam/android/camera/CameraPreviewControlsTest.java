/*
 * Drives the controls on the live preview under Robolectric and follows each one to the camera
 * parameters, the preferences, the saved photos or the renderer's fields, which are read by name
 * through CameraScreen.field. The RecordingDevice shadows deliver preview frames, and the renderer
 * only takes queued parameters with a frame. So tests call frame() after a change and before
 * reading the renderer. Helpers build touch gestures on the preview's container and send
 * rotation-vector events until the model reacts. The place-stamp test also starts a local API
 * server and stops it in a finally block.
 */
package com.linecorp.foodcam.android.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.hardware.Camera;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.AppServices;
import com.linecorp.foodcam.android.Launcher;
import com.linecorp.foodcam.android.infra.serverapi.standin.ApiStandInServer;
import com.linecorp.foodcam.android.camera.widget.CustomSeekBar;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.item.FilterListItem;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;
import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.viewHolder.FilterListViewHolder;
import com.linecorp.foodcam.android.filter.model.FoodFilterModel;
import com.linecorp.foodcam.android.gallery.GalleryScreen;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryBlurEffectType;
import com.linecorp.foodcam.android.infra.widget.FoodiePowerSeekBar;
import com.linecorp.kuru.ShadowFrameBufferPool;
import com.linecorp.kuru.ShadowKuruRenderChainWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowNativeBitmapFactory;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import unnamed.SettingPreferences;
import unnamed.FoodPreferences;
import unnamed.KuruRenderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * [G] Controls on the preview: filter swipe and filter list, filter strength, exposure, tap to
 * focus, grid guide and out-focus blur, each from its control to the camera or the renderer.
 * The device delivers preview frames (RecordingDevice), so render-thread parameters are applied.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Launcher.PHONE, shadows = {RecordingDevice.PreviewCamera.class, RecordingDevice.Codec.class,
		RecordingDevice.Egl.class, RecordingDevice.EglExt.class, RecordingDevice.Muxer.class, RecordingDevice.Extractor.class,
		Launcher.WindowSurface.class, ShadowKuruRenderChainWrapper.class, ShadowFrameBufferPool.class,
		CameraPreviewControlsTest.FileDecoding.class}, instrumentedPackages = "com.linecorp.kuru")
public class CameraPreviewControlsTest {
	/**
	 * The device's decodeFile: the file is read through a plain stream (the host's own file
	 * descriptors cannot be closed on this JDK without opening java.io to it).
	 */
	@Implements(value = BitmapFactory.class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
	public static class FileDecoding extends ShadowNativeBitmapFactory {
		/**
		 * Opens the path itself and passes the stream to decodeStream, which closes it afterwards;
		 * a file that cannot be opened or read yields null, as decodeFile does for a missing file.
		 */
		@Implementation
		protected static Bitmap decodeFile(String path, BitmapFactory.Options options) {
			try (InputStream in = new FileInputStream(path)) {
				return BitmapFactory.decodeStream(in, null, options);
			} catch (IOException e) {
				return null;
			}
		}
	}

	// Set by each test when it starts the screen; the helpers below read it, so they work only
	// after CameraScreen.start.
	private CameraScreen screen;

	@Before
	public void setUp() {
		GalleryScreen.mediaStore();
		// Clears the static state of the recording shadows and the picture counter so that nothing
		// carries over from the previous test.
		RecordingDevice.reset();
		Launcher.DeviceCamera.pictures = 0;
	}

	@After
	public void close() {
		Launcher.close();
	}

	private KuruRenderer renderer() {
		return screen.renderView().getKuruCameraRenderer();
	}

	/** The sensor delivers a frame; the render thread applies the queued parameters with it. */
	private void frame() {
		RecordingDevice.previewFrame();
		// 40 ms of idle lets the render thread take the frame and apply the queued parameters with
		// it.
		screen.idle(40);
	}

	private Object renderParam(String name) {
		// Reads one field of the renderer's renderParam object by name, such as blendPercent or
		// exposure.
		return CameraScreen.field(CameraScreen.field(renderer(), "renderParam"), name);
	}

	private View preview() {
		// Gestures go to the preview's containerLayout, the view that receives swipes and taps.
		return (View) CameraScreen.field(screen.previewView(), "containerLayout");
	}

	private static void touch(View view, int action, float x, float y, long down) {
		// Every event of one gesture carries the same down time; MotionEvent.obtain takes events
		// from a pool, so each is recycled after dispatch.
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private void drag(float fromX, float toX, float y) {
		View view = preview();
		long down = SystemClock.uptimeMillis();
		touch(view, MotionEvent.ACTION_DOWN, fromX, y, down);
		// Four MOVE steps split the distance evenly; from 900 to 200 they land at 725, 550, 375
		// and 200.
		for (int i = 1; i <= 4; i++) {
			touch(view, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, y, down);
		}
		touch(view, MotionEvent.ACTION_UP, toX, y, down);
		screen.idle(50);
	}

	private void tap(float x, float y) {
		View view = preview();
		long down = SystemClock.uptimeMillis();
		touch(view, MotionEvent.ACTION_DOWN, x, y, down);
		// DOWN and UP at the same point with no move between; no idle follows here, so the caller
		// advances the looper.
		touch(view, MotionEvent.ACTION_UP, x, y, down);
	}

	@Test
	public void swipeOnThePreviewAndTapInTheListChangeThePreviewsFilter() {
		screen = CameraScreen.start();
		frame();
		int before = screen.model.getSelctedFoodFilterModel().foodFilterModel.id;

		// A 700 px right-to-left drag at y 900 changes the filter; the new id must also reach the
		// renderer's LUT and the saved preference.
		drag(900, 200, 900);
		frame();
		FoodFilterModel swiped = screen.model.getSelctedFoodFilterModel().foodFilterModel;
		assertNotEquals(before, swiped.id);
		assertEquals(swiped.id, renderer().getCurrentLutFilterModel().id);
		assertEquals(swiped.id, FoodPreferences.getInstance().getSelectedFilterId());

		screen.view(R.id.take_btn_filter).performClick();
		screen.idle(500);
		// The list is searched for the first visible filter holder whose filter differs from the
		// swiped one.
		RecyclerView list = screen.view(R.id.take_filter_list_view);
		@SuppressWarnings("unchecked")
		List<Object> items = (List<Object>) CameraScreen.field(list.getAdapter(), "items");
		FilterListViewHolder other = null;
		int tapped = swiped.id;
		// Stops at the first match; holders of other types are skipped.
		for (int i = 0; i < list.getChildCount() && other == null; i++) {
			RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
			if (holder instanceof FilterListViewHolder) {
				// getAdapterPosition maps the visible child back to its entry in the adapter's
				// items.
				FoodFilterListModel item = ((FilterListItem) items.get(holder.getAdapterPosition())).getFoodFilterModel();
				if (item.foodFilterModel.id != swiped.id) {
					other = (FilterListViewHolder) holder;
					tapped = item.foodFilterModel.id;
				}
			}
		}
		assertNotNull("the list shows other filters", other);
		((View) CameraScreen.field(CameraScreen.field(other, "filterListViewBinding"), "containerLayout")).performClick();
		frame();
		assertEquals(tapped, screen.model.getSelctedFoodFilterModel().foodFilterModel.id);
		assertEquals(tapped, renderer().getCurrentLutFilterModel().id);
	}

	@Test
	public void strengthBarSetsTheFiltersPower() {
		screen = CameraScreen.start();
		frame();
		FoodiePowerSeekBar power = screen.view(R.id.take_filter_power);
		// Progress 40 on the bar reads back as 0.4, both as the model's filter power and as the
		// renderer's blendPercent.
		power.setTickedProgress(40, true);
		frame();
		assertEquals(0.4f, screen.model.getSelctedFoodFilterModel().foodFilterModel.getFilterPower(false), 1e-4);
		assertEquals(0.4f, (Float) renderParam("blendPercent"), 1e-4);
	}

	@Test
	public void exposureBarSetsTheRenderersExposure() {
		screen = CameraScreen.start();
		frame();
		CustomSeekBar bar = screen.view(R.id.take_camera_brightness_seekbar);
		// Progress 10 reads back as exposure 0.5, both in the model and in the renderer's
		// parameters.
		bar.setProgress(10, true);
		frame();
		assertEquals(0.5f, screen.model.exposure, 1e-4);
		assertEquals(0.5f, (Float) renderParam("exposure"), 1e-4);
	}

	@Test
	public void tapFocusesTheCameraThereAndTheRingFadesOut() {
		screen = CameraScreen.start();
		frame();
		View ring = screen.view(R.id.take_camera_focus_image_view);
		View layout = screen.view(R.id.take_camera_focus_layout);
		// The tap lands a quarter of the way across and down, in the upper left of the focus
		// layout.
		tap(layout.getWidth() / 4f, layout.getHeight() / 4f);
		screen.idle(0);

		assertEquals(View.VISIBLE, ring.getVisibility());
		// The tap sets the device camera's focus areas, whose coordinates run from -1000 to 1000
		// across the sensor.
		List<Camera.Area> areas = CameraScreen.device().getParameters().getFocusAreas();
		assertNotNull(areas);
		Rect area = areas.get(0).rect;
		// the upper left of the portrait view is the sensor's left bottom (back camera turned by 90)
		assertTrue(area.toString(), area.centerX() < -300 && area.centerY() > 300);

		// After 3 s of idle the focus ring is no longer visible.
		screen.idle(3000);
		assertNotEquals(View.VISIBLE, ring.getVisibility());
	}

	@Test
	public void gridSwitchOfTheMoreMenuShowsTheGuideAndIsKeptAfterARestart() {
		screen = CameraScreen.start();
		assertEquals(View.GONE, screen.view(R.id.take_grid_guide_view).getVisibility());
		// The grid switch is in the more menu, so the menu is opened first.
		screen.view(R.id.top_btn_more).performClick();
		screen.idle(0);
		screen.view(R.id.more_grid).performClick();
		assertEquals(View.VISIBLE, screen.view(R.id.take_grid_guide_view).getVisibility());

		// A close and a fresh start check that the setting survives: the guide shows at once and
		// the switch reads checked.
		Launcher.close();
		screen = CameraScreen.start();
		assertEquals(View.VISIBLE, screen.view(R.id.take_grid_guide_view).getVisibility());
		screen.view(R.id.top_btn_more).performClick();
		screen.idle(0);
		CheckedTextView gridSwitch = screen.view(R.id.more_grid);
		assertTrue(gridSwitch.isChecked());
		gridSwitch.performClick();
		assertEquals(View.GONE, screen.view(R.id.take_grid_guide_view).getVisibility());
	}

	@Test
	public void blurFromTheMoreMenuReachesTheRenderParams() {
		screen = CameraScreen.start();
		frame();
		// One click sets the blur to CIRCLE both in the preferences and in the renderer's
		// foodieRenderParams; the next click sets it to OFF.
		screen.view(R.id.more_blur).performClick();
		screen.idle(0);
		assertEquals(GalleryBlurEffectType.CIRCLE, FoodPreferences.getInstance().getBlurType());
		assertEquals(GalleryBlurEffectType.CIRCLE.ordinal(),
				((com.linecorp.kuru.impl.FoodieRenderParams) CameraScreen.field(renderer(), "foodieRenderParams")).getBlurType());

		screen.view(R.id.more_blur).performClick();
		screen.idle(0);
		assertEquals(GalleryBlurEffectType.OFF.ordinal(),
				((com.linecorp.kuru.impl.FoodieRenderParams) CameraScreen.field(renderer(), "foodieRenderParams")).getBlurType());
	}

	@Test
	public void watermarkSettingPutsTheMarkFilterIntoThePhotosChain() {
		// With the watermark off, the mark filter's displayRect has zero width after the shot.
		SettingPreferences.getInstance().setWaterMark(false);
		screen = CameraScreen.start();
		frame();
		Object mark = CameraScreen.field(screen.renderView(), "foodieMarkFilter");
		screen.pressShutter();
		assertEquals(1, CameraScreen.photos().length);
		assertEquals(0, ((Rect) CameraScreen.field(mark, "displayRect")).width());

		SettingPreferences.getInstance().setWaterMark(true);
		screen.idle(1000);
		screen.pressShutter();
		// (a second photo of the same second takes the first one's name)
		assertEquals(2, Launcher.DeviceCamera.pictures);
		// For a picture of 1920 by 1080 the rect must be 1080 wide and 1920 high.
		Camera.Size size = CameraScreen.device().getParameters().getPictureSize();
		Rect drawn = (Rect) CameraScreen.field(mark, "displayRect");
		// the mark is laid over the whole upright picture
		assertEquals(size.height, drawn.width());
		assertEquals(size.width, drawn.height());
	}

	/**
	 * The game rotation sensor reports the device's attitude as a quaternion (x, y, z, w) at the UI
	 * rate (every 60 ms of wall time: the app rates the sensor by the wall clock) until the screen
	 * took the new state in, at most 3 s.
	 */
	private void attitude(Sensor sensor, float pitchDegrees, boolean flat) {
		// Half of the pitch angle: a turn by an angle t about x is the quaternion (sin t/2, 0, 0,
		// cos t/2), so 0 degrees gives (0, 0, 0, 1) and 40 degrees about (0.342, 0, 0, 0.940).
		double half = Math.toRadians(pitchDegrees) / 2;
		long end = System.currentTimeMillis() + 3000;
		// Repeats until the model's flat flag equals the wanted state or 3 s of wall time pass; a
		// timeout only shows up in the caller's assertion.
		while (screen.model.isDeviceGroundParallel() != flat && System.currentTimeMillis() < end) {
			SensorEvent event = SensorEventBuilder.newBuilder().setSensor(sensor)
					.setValues(new float[] {(float) Math.sin(half), 0f, 0f, (float) Math.cos(half)})
					.setTimestamp(SystemClock.elapsedRealtimeNanos()).build();
			sensors().sendSensorEventToListeners(event);
			// Both the looper and the wall clock move 60 ms per event, since the app rates the
			// sensor by wall time.
			screen.idle(60);
			try {
				Thread.sleep(60);
			} catch (InterruptedException e) {
				// Restores the interrupt flag so that the caller can still see it.
				Thread.currentThread().interrupt();
			}
		}
		screen.idle(0);
	}

	private static ShadowSensorManager sensors() {
		return shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
	}

	@Test
	public void deviceLaidFlatTurnsTheBarIntoAShutterUntilTiltedAgain() {
		// The rotation sensor is added before the screen starts.
		Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_GAME_ROTATION_VECTOR);
		sensors().addSensor(rotation);
		screen = CameraScreen.start();
		frame();
		// Every registered listener is told that the sensor's accuracy is high before any attitude
		// is sent.
		for (SensorEventListener listener : sensors().getListeners()) {
			listener.onAccuracyChanged(rotation, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
		}
		View bar = screen.view(R.id.main_layout);
		assertFalse(screen.model.isDeviceGroundParallel());

		// Pitch 0 is level: the main bar becomes clickable as a shutter and the filter button is
		// hidden.
		attitude(rotation, 0, true);
		assertTrue(screen.model.isDeviceGroundParallel());
		assertTrue(bar.isClickable());
		assertEquals(View.GONE, screen.view(R.id.take_btn_filter).getVisibility());

		// A click on the bar shoots one photo.
		bar.performClick();
		screen.idle(600);
		assertEquals(1, Launcher.DeviceCamera.pictures);
		assertEquals(1, CameraScreen.photos().length);

		// A 40 degree pitch is no longer flat, and the bar stops being clickable.
		attitude(rotation, 40, false);
		assertFalse(screen.model.isDeviceGroundParallel());
		assertFalse(bar.isClickable());
	}

	@Test
	public void placeStampFromTheServerIsOfferedAtItsPlaceAndReachesThePhotoPath() throws Exception {
		// The server is stopped in the finally block, whatever the assertions do.
		ApiStandInServer server = AppServices.startServer();
		try {
			// With location saving on and the GPS provider enabled, the screen receives the
			// simulated location below.
			SettingPreferences.getInstance().setSaveLocationInfo(true);
			LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
			shadowOf(locations).setLocationEnabled(true);
			shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
			screen = CameraScreen.start();
			frame();
			// the device finds itself at the stand-in list's place (Seoul Tower)
			Location here = new Location(LocationManager.GPS_PROVIDER);
			here.setLatitude(37.5512);
			here.setLongitude(126.9882);
			here.setTime(System.currentTimeMillis());
			shadowOf(locations).simulateLocation(here);

			// Polls for up to 15 s of wall time until the geo mark has been fetched from the
			// server and is ready.
			assertTrue("the stamp is downloaded and matched", CameraScreen.await(
					() -> screen.model.getGeoMark() != null && screen.model.getGeoMark().isReady(), 15000));
			screen.idle(0);
			assertEquals("seoul_tower", screen.model.getGeoMark().id);
			View geo = screen.view(R.id.take_camera_geo_btn);
			assertEquals(View.VISIBLE, geo.getVisibility());
			// Once the mark is ready the shutter controller has it enabled, and the geo button is
			// shown.
			assertTrue(screen.presenter.shutterController.isGeoMarkEnabled());
			// the stamp's picture is loaded into the render view's mark filter, which the capture draws
			frame();
			// After a frame the render view is in capture mode before the shot is taken.
			assertTrue((Boolean) CameraScreen.field(screen.renderView(), "captureMode"));
			screen.pressShutter();
			assertEquals(1, CameraScreen.photos().length);

			// A click on the geo button turns the stamp off: it is stored as off in the
			// preferences and disabled on the shutter controller.
			geo.performClick();
			screen.idle(0);
			assertTrue(FoodPreferences.getInstance().isGeoMarkOff());
			assertFalse(screen.presenter.shutterController.isGeoMarkEnabled());
		} finally {
			AppServices.stopServer(server);
			// the stand-in also served a splash; later tests of this sandbox start without it
			unnamed.SplashStore.getInstance().clear();
		}
	}
}
