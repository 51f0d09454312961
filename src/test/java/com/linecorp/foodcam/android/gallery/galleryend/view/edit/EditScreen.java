package com.linecorp.foodcam.android.gallery.galleryend.view.edit;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.viewHolder.FilterListViewHolder;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.Launcher;
import com.linecorp.foodcam.android.gallery.GalleryActivity;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support of the editor tests (the media store is GalleryScreen's): a photo on the card, and the
 * gallery opened on it.
 */
public final class EditScreen {

	private EditScreen() {
	}

	/** The camera folder on the card. */
	public static File cameraDir() {
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Test");
		dir.mkdirs();
		return dir;
	}

	/** A two-colour JPEG with the camera's EXIF (flash fired, white balance, a focal length, GPS), registered in the store. */
	public static File photo(File dir, int width, int height) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(200, 40, 40));
		Paint paint = new Paint();
		paint.setColor(Color.rgb(40, 40, 200));
		canvas.drawRect(0, 0, width / 2f, height, paint);
		File file = new File(dir, "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		ExifInterface exif = new ExifInterface(file.getAbsolutePath());
		exif.setAttribute(ExifInterface.TAG_FLASH, "1");
		exif.setAttribute(ExifInterface.TAG_FOCAL_LENGTH, "4300/1000");
		exif.setAttribute(ExifInterface.TAG_MODEL, "TestCam");
		exif.setAttribute(ExifInterface.TAG_WHITE_BALANCE, "1");
		exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, "37/1,30/1,0/1");
		exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
		exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, "127/1,0/1,0/1");
		exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
		exif.saveAttributes();
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
		values.put(MediaStore.MediaColumns.DATE_ADDED, 1000L);
		values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, 1000L);
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		return file;
	}

	/** Starts the gallery, waits for its list, and opens the viewer on the first item as a tap on it does. */
	public static GalleryActivity openViewer() throws Exception {
		GalleryActivity activity = Launcher.launch(new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class));
		GalleryActivity.eventBus.post(new GalleryActivity.PhotoEndRequest(0, null, false));
		await(() -> {
			View edit = activity.findViewById(R.id.photoend_btn_edit);
			return edit != null && edit.isShown() && edit.isEnabled();
		});
		return activity;
	}

	/**
	 * The host's part of a window: hands each laid-out TextureView that has none yet its surface, as
	 * the compositor would (Robolectric never makes a TextureView available by itself).
	 */
	public static int giveSurfaces(Activity activity) {
		int given = 0;
		for (TextureView view : find(activity.getWindow().getDecorView(), TextureView.class)) {
			if (!surfaced.containsKey(view) && view.getSurfaceTextureListener() != null && view.isAttachedToWindow()) {
				SurfaceTexture texture = new SurfaceTexture(0);
				surfaced.put(view, texture);
				view.getSurfaceTextureListener().onSurfaceTextureAvailable(texture,
						Math.max(view.getWidth(), 1080), Math.max(view.getHeight(), 1080));
				given++;
			}
		}
		return given;
	}

	private static final java.util.Map<TextureView, SurfaceTexture> surfaced = new java.util.WeakHashMap<>();

	/** The views of the given type under root, in layout order. */
	public static <T extends View> java.util.List<T> find(View root, Class<T> type) {
		java.util.List<T> out = new java.util.ArrayList<>();
		if (type.isInstance(root)) out.add(type.cast(root));
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) out.addAll(find(group.getChildAt(i), type));
		}
		return out;
	}

	/** Taps the index-th filter of the editor's filter strip; returns its name as the strip shows it. */
	public static String tapFilter(Activity activity, int index) {
		View panel = find(activity.getWindow().getDecorView(), com.linecorp.foodcam.android.gallery.galleryend.view.edit.view.GalleryFilterEffectLayout.class).get(0);
		RecyclerView strip = find(panel, RecyclerView.class).get(0);
		int seen = 0;
		for (int i = 0; i < strip.getChildCount(); i++) {
			View item = strip.getChildAt(i);
			if (!(strip.getChildViewHolder(item) instanceof FilterListViewHolder)) continue;
			if (seen++ < index) continue;
			String name = find(item, TextView.class).get(0).getText().toString();
			for (View v : find(item, View.class)) {
				if (v.hasOnClickListeners()) {
					v.performClick();
					return name;
				}
			}
		}
		throw new AssertionError("no filter " + index + " in the strip (" + strip.getChildCount() + " items)");
	}

	/** Opens the editor from the viewer's edit button and waits for its preview and panels. */
	public static void openEditor(Activity activity) throws Exception {
		activity.findViewById(R.id.photoend_btn_edit).performClick();
		await(() -> activity.findViewById(R.id.save).isShown());
		giveSurfaces(activity);
		await(() -> !activity.findViewById(R.id.photoend_center_loading_layout).isShown());
	}

	/** Taps the index-th row of the first list under the panel of the given type. */
	public static String tapRow(Activity activity, Class<? extends View> panelType, int index) {
		View panel = find(activity.getWindow().getDecorView(), panelType).get(0);
		RecyclerView list = find(panel, RecyclerView.class).get(0);
		View item = list.getLayoutManager().findViewByPosition(index);
		if (item == null) throw new AssertionError("row " + index + " not laid out (" + list.getChildCount() + " rows)");
		java.util.List<TextView> texts = find(item, TextView.class);
		String name = texts.isEmpty() ? "" : texts.get(0).getText().toString();
		for (View v : find(item, View.class)) {
			if (v.hasOnClickListeners()) {
				v.performClick();
				return name;
			}
		}
		throw new AssertionError("row " + index + " takes no taps");
	}

	/** Drags the shown power seek bar's thumb to the given fraction of its track, as a finger would. */
	public static void drag(View seekBar, float fraction) {
		long t = android.os.SystemClock.uptimeMillis();
		float y = seekBar.getHeight() / 2f;
		float x = seekBar.getWidth() * fraction;
		seekBar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, seekBar.getWidth() / 2f, y, 0));
		seekBar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
		seekBar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The shown view of the given type, or null. */
	public static <T extends View> T shown(Activity activity, Class<T> type) {
		for (T v : find(activity.getWindow().getDecorView(), type)) {
			if (v.isShown()) return v;
		}
		return null;
	}

	/** All text a dialog shows. */
	public static String text(android.app.Dialog dialog) {
		StringBuilder sb = new StringBuilder();
		for (TextView t : find(dialog.getWindow().getDecorView(), TextView.class)) sb.append(t.getText()).append('\n');
		return sb.toString();
	}

	/** Taps the dialog's button that reads label. */
	public static void click(android.app.Dialog dialog, String label) {
		for (TextView t : find(dialog.getWindow().getDecorView(), TextView.class)) {
			if (label.contentEquals(t.getText()) && t.isShown()) {
				t.performClick();
				return;
			}
		}
		throw new AssertionError("no button " + label + " in " + text(dialog));
	}

	/** Runs the main looper until condition holds, at most 20 s (work on background threads goes on meanwhile). */
	public static void await(Callable<Boolean> condition) throws Exception {
		await(condition, () -> "");
	}

	public static void await(Callable<Boolean> condition, Callable<String> state) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out " + state.call());
			}
			// the main clock moves with the wall clock, so delayed posts (debounced taps, animations) come due
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
	}
}
