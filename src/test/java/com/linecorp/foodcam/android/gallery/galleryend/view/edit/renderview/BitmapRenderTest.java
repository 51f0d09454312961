/*
 * Runs an ImageEditRenderView inside a Robolectric activity and checks that a saved photo keeps
 * its size. The test hands the view a 1080×1440 surface and a filter, then loads a 4000×3000
 * bitmap. It then asks asyncLoadBitmapWithOptions for a PixelConsumer callback and checks the
 * returned input bitmap's width and height. Both asynchronous steps report through callbacks that
 * set local holders. The test polls these with await, which also idles the main looper so work
 * posted there can run. The first load is awaited before the second request is made.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.renderview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Looper;

import com.linecorp.foodcam.android.filter.model.FoodFilterModelManager;
import com.linecorp.kuru.ShadowFrameBufferPool;
import com.linecorp.kuru.ShadowKuruRenderChainWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.PixelConsumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** A photo saved from the edit screen: loaded, drawn through the filter chain, read back. */
@RunWith(RobolectricTestRunner.class)
// the engine's JNI side is not on this host: its native methods answer nothing (or the shadows' values)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = {ShadowKuruRenderChainWrapper.class, ShadowFrameBufferPool.class}, instrumentedPackages = "com.linecorp.kuru")
public class BitmapRenderTest {

	@Test
	public void photoComesBackAtItsSizeAndOrientation() throws Exception {
		// setup() drives the activity through create, start and resume, so it has a window that
		// can take the view as content.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageEditRenderView view = new ImageEditRenderView(activity);
		activity.setContentView(view);
		// the host hands the view its surface, as the window would
		view.onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1440);
		view.setFilter(FoodFilterModelManager.INSTANCE.fromId(1), true);

		Bitmap photo = Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888);
		// A one-element array lets the lambda set a flag, because a captured local variable must
		// be effectively final.
		boolean[] loaded = new boolean[1];
		view.asyncLoadBitmap(photo, () -> loaded[0] = true);
		await(() -> loaded[0]);

		// null means no result has been delivered yet, which is the condition the second await
		// waits on.
		AtomicReference<Bitmap[]> result = new AtomicReference<>();
		view.asyncLoadBitmapWithOptions(photo, false, new PixelConsumer() {
			@Override
			public void consumeBitmaps(Bitmap inputBitmap, Bitmap outputBitmap) {
				// Only inputBitmap is kept; outputBitmap is ignored, so the size checks below
				// apply to the input side.
				result.set(new Bitmap[] {inputBitmap});
			}

			@Override
			public void consumeBuffer(ByteBuffer buffer, int width, int height) {
			}
		});
		await(() -> result.get() != null);

		Bitmap saved = result.get()[0];
		assertNotNull(saved);
		// The surface is portrait (1080×1440) while the photo is landscape (4000×3000), so a
		// width/height swap or a scale to the surface would fail here.
		assertEquals(4000, saved.getWidth());
		assertEquals(3000, saved.getHeight());
		// Called only after the assertions pass; a failing assertion skips it.
		view.onDestroy();
	}

	// Polls the condition every ~20 ms until about 20 000 ms have passed. Each round idles the
	// main looper so posted callbacks run, then sleeps so background threads can progress. An
	// exception from the condition propagates.
	static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				// fail throws an AssertionError, so the loop ends here on timeout.
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
