package unnamed;

import android.net.Uri;

/**
 * access MediaStore
 */

public final class MediaStoreUris {
    public static boolean isMediaUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    public static boolean isImageUri(Uri uri) {
        return isMediaUri(uri) && !uri.getPathSegments().contains("video");
    }

    public static boolean isVideoUri(Uri uri) {
        return isMediaUri(uri) && uri.getPathSegments().contains("video");
    }

    public static boolean isMiniThumbnail(int width, int height) {
        // Accepts widths up to 512 and heights up to 384; Integer.MIN_VALUE in either dimension is
        // rejected.
        return width != 0x80000000 && height != 0x80000000 && width <= 0x200 && height <= 0x180;
    }
}
