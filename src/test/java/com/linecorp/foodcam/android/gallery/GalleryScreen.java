package com.linecorp.foodcam.android.gallery;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.Launcher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support of the gallery tests: the device's media store (a provider over one table of files,
 * filling the columns the platform derives from the file: media type, bucket, dates), image files on
 * the card registered through the ContentResolver as a device has them, and the gallery started on them.
 */
public final class GalleryScreen {

	private GalleryScreen() {
	}

	/** The platform's media store, as far as the gallery reads and writes it. */
	public static class MediaProvider extends ContentProvider {
		static long idBase;
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, mime_type TEXT,"
					+ " media_type INTEGER, title TEXT, _display_name TEXT, datetaken INTEGER, date_added INTEGER,"
					+ " date_modified INTEGER, orientation INTEGER, bucket_id TEXT, bucket_display_name TEXT,"
					+ " duration INTEGER, latitude REAL, longitude REAL, width INTEGER, height INTEGER, _size INTEGER)");
			// a device never gives a row id twice: each new store starts past the ids of earlier ones
			idBase += 1000;
			db.execSQL("INSERT INTO sqlite_sequence (name, seq) VALUES ('files', ?)", new Object[] {idBase});
			return true;
		}

		private static int mediaType(Uri uri) {
			String path = uri.getPath();
			if (path.contains("/images/")) return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
			if (path.contains("/video/")) return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
			return -1;
		}

		/** The selection, narrowed to the uri's media type and row id, which go in as parameters. */
		private static String where(Uri uri, String selection) {
			String w = selection == null ? "1" : "(" + selection + ")";
			if (mediaType(uri) >= 0) w += " AND media_type=?";
			if (id(uri) != null) w += " AND _id=?";
			return w;
		}

		/** The selection's args followed by the values where() adds. */
		private static String[] args(Uri uri, String[] args) {
			java.util.List<String> all = new java.util.ArrayList<>();
			if (args != null) all.addAll(java.util.Arrays.asList(args));
			if (mediaType(uri) >= 0) all.add(String.valueOf(mediaType(uri)));
			if (id(uri) != null) all.add(id(uri));
			return all.toArray(new String[0]);
		}

		private static String id(Uri uri) {
			String last = uri.getLastPathSegment();
			return last != null && last.matches("\\d+") ? last : null;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			if (uri.getPath().contains("/thumbnails")) {
				// no thumbnails cached by the platform yet
				return new android.database.MatrixCursor(projection == null ? new String[] {"_data"} : projection);
			}
			boolean distinct = "true".equals(uri.getQueryParameter("distinct"));
			return db.query(distinct, "files", projection, where(uri, selection), args(uri, args), null, null, sort, null);
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			ContentValues v = new ContentValues(values);
			v.put("media_type", mediaType(uri));
			File file = new File(v.getAsString(MediaStore.MediaColumns.DATA));
			File parent = file.getParentFile();
			v.put("bucket_id", String.valueOf(parent.getAbsolutePath().toLowerCase().hashCode()));
			v.put("bucket_display_name", parent.getName());
			if (!v.containsKey("date_modified")) v.put("date_modified", file.lastModified() / 1000);
			v.put("_size", file.length());
			long id = db.insert("files", null, v);
			Uri row = ContentUris.withAppendedId(uri, id);
			// the row's content is its file, as openInputStream reads it (none once the file is gone);
			// file descriptors, which this JVM can't hand out, are not served
			shadowOf(getContext().getContentResolver()).registerInputStreamSupplier(row, () -> {
				try {
					return new java.io.FileInputStream(file);
				} catch (java.io.FileNotFoundException e) {
					return null;
				}
			});
			getContext().getContentResolver().notifyChange(row, null);
			return row;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			// as the platform's, deleting a row deletes its file
			try (Cursor c = db.query("files", new String[] {"_data"}, where(uri, selection), args(uri, args), null, null, null)) {
				while (c.moveToNext()) {
					new File(c.getString(0)).delete();
				}
			}
			int n = db.delete("files", where(uri, selection), args(uri, args));
			if (n > 0) getContext().getContentResolver().notifyChange(uri, null);
			return n;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return db.update("files", values, where(uri, selection), args(uri, args));
		}

		/** Rows of the store. */
		public int count() {
			Cursor c = db.rawQuery("SELECT COUNT(*) FROM files", null);
			try {
				c.moveToFirst();
				return c.getInt(0);
			} finally {
				c.close();
			}
		}
	}

	public static MediaProvider mediaStore() {
		return Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
	}

	/** A folder on the card (e.g. "DCIM/Camera"). */
	public static File dir(String path) {
		File dir = new File(Environment.getExternalStorageDirectory(), path);
		dir.mkdirs();
		return dir;
	}

	/** A JPEG of one colour written into dir and registered in the store; modified = seconds, newer first. */
	public static Uri photo(File dir, String name, int colour, long modified) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colour);
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
		values.put(MediaStore.MediaColumns.DATE_MODIFIED, modified);
		values.put(MediaStore.MediaColumns.DATE_ADDED, modified);
		values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, modified * 1000);
		return RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	/** Starts the gallery as the camera's gallery button does and waits for its grid to list n cells. */
	public static GalleryActivity open(int n) throws Exception {
		GalleryActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class));
		awaitGrid(activity, n);
		return activity;
	}

	private static final java.util.List<org.robolectric.android.controller.ActivityController<GalleryActivity>> started = new java.util.ArrayList<>();

	/** Starts the gallery with this intent on the device (permissions granted) to its resumed state. */
	public static GalleryActivity start(Intent intent) {
		Launcher.prepareDevice();
		org.robolectric.android.controller.ActivityController<GalleryActivity> controller =
				Robolectric.buildActivity(GalleryActivity.class, intent).setup();
		started.add(controller);
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	/** Ends the galleries a test started, as the system does when the user leaves (call from @After). */
	public static void closeAll() {
		for (org.robolectric.android.controller.ActivityController<GalleryActivity> controller : started) {
			if (!controller.get().isDestroyed()) {
				controller.pause().stop().destroy();
			}
		}
		started.clear();
	}

	public static RecyclerView grid(GalleryActivity activity) {
		return activity.findViewById(R.id.gallery_photo_list_view);
	}

	/** Waits until the grid shows n loaded cells (laid out, each with its item's file). */
	public static void awaitGrid(GalleryActivity activity, int n) throws Exception {
		await(() -> {
			RecyclerView grid = grid(activity);
			layout(activity);
			return grid.getAdapter() != null && grid.getAdapter().getItemCount() == n
					&& (n == 0 || grid.getChildCount() == n) && !gridPaths(activity).contains(null);
		});
	}

	/** Lays out the window at a phone's size, as the device's next frame would. */
	public static void layout(GalleryActivity activity) {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
	}

	/** Idles the main looper until condition holds, at most 20 s (background threads go on meanwhile). */
	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(5);
		}
	}

	/** A video file (its bytes as the camera left them) registered in the store with its length in ms. */
	public static Uri video(File dir, String name, long durationMs, long modified) throws Exception {
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
		}
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
		values.put(MediaStore.MediaColumns.DATE_MODIFIED, modified);
		values.put(MediaStore.Video.VideoColumns.DURATION, durationMs);
		return RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
	}

	/** The file paths the grid shows, in its order. */
	public static java.util.List<String> gridPaths(GalleryActivity activity) {
		java.util.List<String> paths = new java.util.ArrayList<>();
		unnamed.GalleryAdapter adapter = (unnamed.GalleryAdapter) grid(activity).getAdapter();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			unnamed.MediaItem item = adapter.getItem(i).item;
			paths.add(item == null || item.filePath == null ? null : new File(item.filePath).getName());
		}
		return paths;
	}

	/** Presses OK (positive) or cancel on the app's alert dialog that is showing. */
	public static void pressDialog(boolean positive) {
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		dialog.findViewById(positive ? R.id.button_positive : R.id.button_negative).performClick();
	}
}
