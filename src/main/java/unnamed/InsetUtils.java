package unnamed;

import android.content.res.Resources;

import com.linecorp.foodcam.android.FoodApplication;

/**
 * Sizes the viewer lays its picture out around: the system bars (top = status bar, bottom =
 * navigation bar), the viewer's own bars (top bar, bottom edit panel) and the share panel.
 */
public class InsetUtils {
    private static final float TOP_BAR_DP = 56.0F;
    private static final float EDIT_PANEL_DP = 216.0F;

    private InsetUtils() {
    }

    private static int systemDimen(String name) {
        Resources res = FoodApplication.getContext().getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    private static int dp(float dp) {
        return Math.round(dp * FoodApplication.getContext().getResources().getDisplayMetrics().density);
    }

    /** Height kept free at the top: the viewer's top bar. */
    public static int getTopInset() {
        return dp(TOP_BAR_DP);
    }

    /** Height kept free at the bottom in edit mode: the edit panel. */
    public static int getBottomInset() {
        return dp(EDIT_PANEL_DP);
    }

    /** Height kept free at the bottom in share mode for a screen of parentHeight. */
    public static int getBottomInsetFor(int parentHeight) {
        return ActivityChecks.calcShareHeight(parentHeight);
    }

    /** Status bar height. */
    public static int getTopPadding() {
        return systemDimen("status_bar_height");
    }

    /** Navigation bar height. */
    public static int getBottomPadding() {
        return systemDimen("navigation_bar_height");
    }

    public static int getTopAreaHeight() {
        return getTopInset();
    }

    public static int getBottomAreaHeight() {
        return getBottomInset();
    }
}
