/*
 * Names the two app storage subfolders; path is the folder name that MediaStoreHelper appends to
 * the app's data directory.
 */
package com.linecorp.foodcam.android.utils;

public enum StorageDir {

    CACHE("cache"),
    FILES("files");
    String path;

    private StorageDir(String path) {
        this.path = path;
    }
}
