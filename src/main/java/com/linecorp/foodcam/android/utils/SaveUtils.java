/*
 * Builds timestamped file paths for new photos and videos in the save folder that SaveRouteUtil
 * supplies and getSaveDirectory creates if absent. Names use the current time down to the second,
 * so two calls in the same second and folder return the same path.
 */
package com.linecorp.foodcam.android.utils;

import android.support.annotation.NonNull;

import com.linecorp.foodcam.android.setting.SaveRouteUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.Logger;
import unnamed.Strings;

public class SaveUtils {

    private static final Logger LOG = new Logger("SaveUtils");

    public static String newImagePath() {
        return buildImagePath(getSaveDirectory());
    }

    public static String newVideoPath() {
        return buildVideoPath(getSaveDirectory());
    }

    public static String newOriginalImagePath() {
        Date date = new Date();

        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.ENGLISH);
        String saveDirectory = getSaveDirectory();

        // The _original suffix keeps this name apart from the plain .jpg made in the same second.
        return Strings.concat(Strings.newBuilder(saveDirectory), File.separator, dateFormat.format(date) + "_original.jpg");
    }

    @NonNull
    public static String buildImagePath(String dir) {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.ENGLISH);

        return Strings.concat(Strings.newBuilder(dir), File.separator, dateFormat.format(date) + ".jpg");
    }

    @NonNull
    public static String buildVideoPath(String dir) {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.ENGLISH);

        return Strings.concat(Strings.newBuilder(dir), File.separator, dateFormat.format(date) + ".mp4");
    }

    public static String getSaveDirectory() {
        String directory = SaveRouteUtil.getSaveDirectory();
        FileUtils.ensureDirectory(directory);
        return directory;
    }
}
