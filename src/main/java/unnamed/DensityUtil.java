package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * Converts density-independent pixels to pixels with the display metrics of the system, and fits
 * an aspect ratio into a rectangle.
 */
public class DensityUtil {

    static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static float density() {
        return metrics().density;
    }

    /** dp to pixels, rounded to the nearest pixel. */
    public static int dpToPx(float dp) {
        return Math.round(dp * density());
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int toPixels(float dp) {
        return dpToPx(dp);
    }

    public static int u(float dp) {
        return dpToPx(dp);
    }

    /**
     * The largest rectangle of width:height that fits inside target, centred in it. A zero width
     * or height gives target itself.
     */
    public static Rect fitRect(int width, int height, Rect target) {
        if (width <= 0 || height <= 0 || target.width() <= 0 || target.height() <= 0) {
            return new Rect(target);
        }
        int w = target.width();
        int h = Math.round(w * (float) height / width);
        if (h > target.height()) {
            h = target.height();
            w = Math.round(h * (float) width / height);
        }
        int left = target.left + (target.width() - w) / 2;
        int top = target.top + (target.height() - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    public static Rect getFitRect(int width, int height, Rect target) {
        return fitRect(width, height, target);
    }
}
