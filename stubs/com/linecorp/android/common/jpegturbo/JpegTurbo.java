// Stand-in for the native libjpeg-turbo JPEG writer: compresses through Bitmap.compress.
package com.linecorp.android.common.jpegturbo;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class JpegTurbo {

    private JpegTurbo() {
    }

    /** Writes the bitmap as a JPEG file of the given quality (0-100); errors throw IOException. */
    public static void compressSafely(Bitmap bitmap, int quality, String path) throws IOException {
        if (bitmap == null || bitmap.isRecycled()) {
            throw new IOException("no bitmap to compress");
        }
        try (OutputStream os = new FileOutputStream(path)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(0, Math.min(100, quality)), os)) {
                throw new IOException("JPEG compression failed: " + path);
            }
        }
    }
}
