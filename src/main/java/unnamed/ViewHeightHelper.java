/*
 * Supplies a view height: the registered view's measured height once it is positive, otherwise the
 * screen height captured when the class loads.
 */
package unnamed;

import android.view.View;

public class ViewHeightHelper {

    private static View measuredView = null;
    private static int defaultHeight;

    static {
        LayoutUtil.getScreenWidth();
        defaultHeight = LayoutUtil.getScreenHeight();
    }

    public static void setMeasuredView(View view) {
        measuredView = view;
    }

    public static int getViewHeight() {
        if (measuredView != null && measuredView.getMeasuredHeight() > 0) {
            return measuredView.getMeasuredHeight();
        }
        return defaultHeight;
    }
}
