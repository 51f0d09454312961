/*
 * Stand-in for the rendering engine's com.linecorp.kuru.impl.OutfocusParams: the out-focus (blur)
 * geometry exchanged with the engine: an excluded (sharp) circle and a linear band from point A
 * through point C, in normalised coordinates.
 */
package com.linecorp.kuru.impl;

import android.graphics.PointF;

public class OutfocusParams {
    public float excludeCircleRadius = 0.25f;
    public PointF excludeCirclePoint = new PointF(0.5f, 0.5f);
    public PointF pointA = new PointF(0.5f, 0.25f);
    public PointF pointC = new PointF(0.5f, 0.5f);
    public boolean autoCalculateMultiTouch = true;

    public OutfocusParams() {
    }

    public OutfocusParams(OutfocusParams other) {
        set(other);
    }

    public void set(OutfocusParams other) {
        if (other == null) {
            return;
        }
        excludeCircleRadius = other.excludeCircleRadius;
        excludeCirclePoint = new PointF(other.excludeCirclePoint.x, other.excludeCirclePoint.y);
        pointA = new PointF(other.pointA.x, other.pointA.y);
        pointC = new PointF(other.pointC.x, other.pointC.y);
        autoCalculateMultiTouch = other.autoCalculateMultiTouch;
    }

    public void setExcludeCircleRadius(float radius) {
        this.excludeCircleRadius = radius;
    }

    public void setExcludeCirclePoint(PointF point) {
        if (point != null) {
            this.excludeCirclePoint = new PointF(point.x, point.y);
        }
    }

    public void setPointA(PointF point) {
        if (point != null) {
            this.pointA = new PointF(point.x, point.y);
        }
    }

    public void setPointC(PointF point) {
        if (point != null) {
            this.pointC = new PointF(point.x, point.y);
        }
    }

    public void setAutoCalculateMultiTouch(boolean autoCalculateMultiTouch) {
        this.autoCalculateMultiTouch = autoCalculateMultiTouch;
    }
}
