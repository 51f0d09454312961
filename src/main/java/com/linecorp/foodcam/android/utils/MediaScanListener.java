/*
 * Completion callback that MediaStoreHelper passes to MediaScannerConnection.scanFile; it takes no
 * action with the scanned path or URI.
 */
package com.linecorp.foodcam.android.utils;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public void onScanCompleted(String path, Uri uri) {
        String msg = "Finished scanning " + path;
    }
}
