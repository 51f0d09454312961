package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.linecorp.foodcam.android.FoodApplication;

/**
 * Screen sizes in pixels, read from the application's window manager (the whole display, in the
 * current orientation).
 */
public class LayoutUtil {

    static DisplayMetrics realMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        Context context = FoodApplication.getContext();
        WindowManager wm = context == null ? null : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics.setTo(android.content.res.Resources.getSystem().getDisplayMetrics());
        }
        return metrics;
    }

    public static int getScreenWidth() {
        return realMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return realMetrics().heightPixels;
    }

    public static int screenWidth() {
        return getScreenWidth();
    }

    public static int getWidth() {
        return getScreenWidth();
    }

    public static int getHeight() {
        return getScreenHeight();
    }

    /**
     * Top margin of a scrolled-down content list: the square area (screen width high) above it
     * stays free for the picture.
     */
    public static int getMaxTopMargin() {
        return getScreenWidth();
    }
}
