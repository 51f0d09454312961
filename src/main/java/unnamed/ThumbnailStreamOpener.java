/*
 * Works with the media store's thumbnails through the given query and content resolver.
 * getOrientation opens a URI and asks each header parser in turn for the EXIF orientation. open
 * uses getPath to turn an item URI into a thumbnail file path, then opens that file through the
 * resolver only if the file exists and is not empty.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/** Opens the media store's thumbnail of an item and reads its EXIF orientation. */
class ThumbnailStreamOpener {
    private final List<ImageHeaderParser> parsers;
    private final MediaQuery query;
    private final ArrayPool byteArrayPool;
    private final ContentResolver contentResolver;

    ThumbnailStreamOpener(List<ImageHeaderParser> parsers, MediaQuery query, ArrayPool byteArrayPool,
            ContentResolver contentResolver) {
        this.parsers = parsers;
        this.query = query;
        this.byteArrayPool = byteArrayPool;
        this.contentResolver = contentResolver;
    }

    /**
     * Returns the first known orientation that a parser reports, in list order. If no parser
     * knows, or opening or reading fails, it returns UNKNOWN_ORIENTATION.
     */
    int getOrientation(Uri uri) {
        InputStream is = null;
        try {
            is = contentResolver.openInputStream(uri);
            if (is == null) {
                return ImageHeaderParser.UNKNOWN_ORIENTATION;
            }
            for (ImageHeaderParser parser : parsers) {
                // Every parser is handed the same open stream and the shared byte array pool.
                int orientation = parser.getOrientation(is, byteArrayPool);
                if (orientation != ImageHeaderParser.UNKNOWN_ORIENTATION) {
                    return orientation;
                }
            }
        } catch (IOException | NullPointerException | SecurityException e) {
            // unknown
        } finally {
            // Closes the stream in finally, so it is closed on every return and after a caught
            // exception; a failure while closing is ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                    // nothing to do
                }
            }
        }
        return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }

    @Nullable
    InputStream open(Uri uri) throws FileNotFoundException {
        String path = getPath(uri);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists() || file.length() <= 0) {
            return null;
        }
        return contentResolver.openInputStream(Uri.fromFile(file));
    }

    @Nullable
    private String getPath(Uri uri) {
        Cursor cursor = null;
        try {
            cursor = query.query(uri);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
            return null;
        } catch (SecurityException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
