/*
 * Scales a bitmap by one factor on both sides, with filtering.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Scales a bitmap by a factor (filtered).
 */
public class BitmapScaler {
    private BitmapScaler() {
    }

    public static Bitmap scale(Bitmap source, float factor) {
        // Rounds to the nearest pixel and never goes below one. For example, 100x50 at 0.25 gives
        // 25x13.
        int w = Math.max(1, Math.round(source.getWidth() * factor));
        int h = Math.max(1, Math.round(source.getHeight() * factor));
        return Bitmap.createScaledBitmap(source, w, h, true);
    }
}
