/*
 * Follows a save-route change from settings through to a real photo. The path is SettingActivity,
 * then SaveRouteActivity (shows the current folder), then SetSaveRouteActivity (the list). Tapping
 * the list's second row stores DCIM_FOODIE. A shutter press on CameraScreen must then write one
 * .jpg into DCIM/Foodcam and none into DCIM/Camera. photosIn counts .jpg files, text reads a
 * TextView, and tap sends a down/up pair at a row's centre so the list's own touch handling
 * performs the click.
 */
package com.linecorp.foodcam.android.setting;

import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.Launcher;
import com.linecorp.foodcam.android.camera.CameraScreen;
import com.linecorp.kuru.ShadowFrameBufferPool;
import com.linecorp.kuru.ShadowKuruRenderChainWrapper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import unnamed.SettingPreferences;

import static com.linecorp.foodcam.android.setting.SettingScreens.open;
import static com.linecorp.foodcam.android.setting.SettingScreens.openNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Launcher.PHONE, shadows = {Launcher.DeviceCamera.class, Launcher.WindowSurface.class,
		ShadowKuruRenderChainWrapper.class, ShadowFrameBufferPool.class}, instrumentedPackages = "com.linecorp.kuru")
public class SaveRouteTest {

	@After
	public void close() {
		// Runs after each test, including when an assertion fails.
		Launcher.close();
	}

	@Test
	public void theRouteSetInSettingsIsWhereTheNextPhotoGoes() {
		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		SettingActivity settings = open(SettingActivity.class);
		SettingScreens.row(settings, R.string.setting_label_save_route).performClick();

		// the current folder: the region's default (China: the phone's camera folder)
		SaveRouteActivity current = openNext(settings);
		assertEquals(new File(dcim, "Camera").getAbsolutePath(), text(current, R.id.location_path));
		// Confirm opens the route list, which openNext picks up from this screen.
		current.findViewById(R.id.confirm_textview).performClick();

		SetSaveRouteActivity routes = openNext(current);
		RecyclerView list = routes.findViewById(R.id.save_route_recyclerview);
		assertEquals(2, list.getAdapter().getItemCount());
		tap(list, list.getChildAt(1)); // "App folder"
		assertEquals(SaveRoute.DCIM_FOODIE, SettingPreferences.getInstance().getSaveRoute());
		// Lets the list rebind so the check marks reflect the new choice before they are read.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the list is drawn again
		assertTrue(list.getChildAt(1).findViewById(R.id.check_state).isSelected());
		assertFalse(list.getChildAt(0).findViewById(R.id.check_state).isSelected());

		File chosen = new File(dcim, "Foodcam");
		CameraScreen camera = CameraScreen.start();
		camera.pressShutter();
		// One photo in the chosen folder and none in the old default show that the shutter
		// followed the stored route.
		assertEquals(1, photosIn(chosen));
		assertEquals(0, photosIn(new File(dcim, "Camera")));
	}

	static int photosIn(File dir) {
		// listFiles returns null when the folder does not exist or cannot be read; that counts as
		// 0, for example for a DCIM/Camera never created.
		File[] photos = dir.listFiles((d, name) -> name.endsWith(".jpg"));
		return photos == null ? 0 : photos.length;
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A finger's tap on the row, through the list's touch handling. */
	static void tap(RecyclerView list, View row) {
		// getLeft and getTop are relative to the list, which is the coordinate space
		// dispatchTouchEvent expects; for example, a row at top 100 with height 60 gives y = 130.
		float x = row.getLeft() + row.getWidth() / 2f;
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		// Up comes 50 ms after down, well within a tap.
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
		list.dispatchTouchEvent(down);
		list.dispatchTouchEvent(up);
		// Both events go back to the pool after dispatch and must not be used again.
		down.recycle();
		up.recycle();
	}
}
