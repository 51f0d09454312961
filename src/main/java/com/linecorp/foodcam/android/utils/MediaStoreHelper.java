/*
 * Registers saved photos and videos with the platform media store, resolves the app's storage
 * directories and checks for a Japan or Korea region. insertImage and insertVideo both insert a
 * MediaStore row through insertMedia and then ask the media scanner to scan the same file, so the
 * file must already be written. Storage paths are built under external storage's
 * Android/data/<package> folder from the StorageDir names.
 */
package com.linecorp.foodcam.android.utils;

import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.linecorp.foodcam.android.FoodApplication;
import com.linecorp.foodcam.android.infra.model.CountryStore;

import java.io.File;
import java.util.Locale;

import unnamed.Strings;

public class MediaStoreHelper {

    public static Uri insertImage(String filePath, int orientation, Location l) {
        Context context = FoodApplication.getContext();
        Uri uri = insertMedia(context, filePath, orientation, l, "image/jpeg", 0);
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, new MediaScanListener());
        return uri;
    }

    public static File getExternalCacheDir() {
        return getStorageDir(StorageDir.CACHE);
    }

    public static File getAppFilesDir() {
        File file = getStorageDir(StorageDir.FILES);

        // Falls back to the internal files directory when the external one does not exist after
        // mkdirs, and to a hand-built path if even that is null.
        if (file.exists()) {
            return file;
        }

        file = FoodApplication.getContext().getFilesDir();
        return file != null ? file : new File(Strings.newBuilder("/data/data/").append(FoodApplication.getContext().getPackageName()).append("/").append(StorageDir.FILES.path).toString());
    }

    public static boolean isJapan() {
        return isLocaleMatch(Locale.JAPAN);
    }

    public static boolean isKorea() {
        return isLocaleMatch(Locale.KOREA);
    }

    public static Uri insertVideo(String filePath, int orientation, Location l, long duration) {
        Context context = FoodApplication.getContext();
        Uri uri = insertMedia(context, filePath, orientation, l, "video/mp4", duration);
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, new MediaScanListener());
        return uri;
    }

    /**
     * Creates the directory on every call; for example, CACHE gives <external
     * root>/Android/data/<package>/cache/. The mkdirs result is ignored, which is why
     * getAppFilesDir checks exists().
     */
    private static File getStorageDir(StorageDir dir) {
        String format = "%s/Android/data/%s/%s/";
        String path = String.format(format, Environment.getExternalStorageDirectory().getAbsolutePath(), FoodApplication.getContext().getPackageName(), dir.path);
        File d = new File(path);
        d.mkdirs();
        return d;
    }

    /**
     * Builds one content row for the file. DATE_ADDED and DATE_MODIFIED are stored in seconds and
     * DATE_TAKEN in milliseconds, which is why only the first two are divided by 1000. TITLE is
     * the full path. Location columns are written only when a location is given, and DURATION only
     * for video/mp4.
     */
    public static Uri insertMedia(Context context, String filePath, int orientation, Location location, String mime, long duration) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.DATA, filePath);
        values.put(MediaStore.MediaColumns.TITLE, filePath);
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, orientation);

        if (location != null) {
            values.put(MediaStore.Images.ImageColumns.LONGITUDE, location.getLongitude());
            values.put(MediaStore.Images.ImageColumns.LATITUDE, location.getLatitude());
        }

        if (mime.equals("video/mp4")) {
            values.put(MediaStore.Video.VideoColumns.DURATION, duration);
        }

        Uri base;
        // Only image/jpeg goes to the images table; every other MIME type, not just video/mp4, is
        // inserted as video.
        if ("image/jpeg".equals(mime)) {
            base = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else {
            base = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }

        // insert may return null when no row is created, and callers receive that unchanged.
        return context.getContentResolver().insert(base, values);
    }

    /**
     * A stored country code decides on its own, compared case-insensitively with the locale's
     * country (JP for JAPAN). Without one, the device language must start with the locale's
     * language, for example "ja" for JAPAN or "ko" for KOREA.
     */
    private static boolean isLocaleMatch(Locale locale) {
        String country = CountryStore.getCountryCode();

        if (!TextUtils.isEmpty(country)) {
            return country.equalsIgnoreCase(locale.getCountry());
        } else {
            String language = Locale.getDefault().getLanguage();

            if (!TextUtils.isEmpty(language)) {
                return language.toLowerCase(Locale.US).startsWith(locale.getLanguage());
            }

            return false;
        }
    }
}
