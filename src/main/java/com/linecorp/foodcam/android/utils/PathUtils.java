package com.linecorp.foodcam.android.utils;

import java.io.File;

import unnamed.TraceCategories;

/**
 * Folder helpers for paths given as strings.
 */
public class PathUtils {

    /** Creates the folder (and its parents) when missing and returns the same path. */
    public static String prepareDirectory(String directory) {
        File dir = new File(directory);
        if (!dir.exists() && !dir.mkdirs()) {
            TraceCategories.INFRA.warn("cannot create " + directory);
        }
        return directory;
    }
}
