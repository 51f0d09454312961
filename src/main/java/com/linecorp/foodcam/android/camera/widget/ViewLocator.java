/*
 * Returns the offset of a view's own origin in root view coordinates, as filled by
 * getGlobalVisibleRect, or (0, 0) when the view is null.
 */
package com.linecorp.foodcam.android.camera.widget;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewLocator {
    private static AtomicInteger counter = new AtomicInteger(1);
    public static Point getGlobalVisibleOrigin(View view) {
        Rect rect = new Rect();
        Point origin = new Point();
        if (view != null) {
            view.getGlobalVisibleRect(rect, origin);
        }
        return origin;
    }
}
