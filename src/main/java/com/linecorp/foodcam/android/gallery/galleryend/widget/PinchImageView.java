package com.linecorp.foodcam.android.gallery.galleryend.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view of the viewer pages: the picture is fitted into the view, and unless zoom is locked (a
 * video page's poster) it can be pinched (1x to 4x), panned while zoomed, and double-tapped (1x /
 * 2.5x). The user's zoom and pan is the "outer matrix", applied on top of the fit.
 */
public class PinchImageView extends ImageView {
    public interface Listener {
        void onScaleChanged(PinchImageView view);
    }

    /** The pager's name for the same callback. */
    public interface OnScaleChangeListener extends Listener {
    }

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private final Matrix outerMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private Listener listener;
    private boolean zoomLocked;
    private boolean fullMode;
    private ValueAnimator animator;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PinchImageView(Context context) {
        super(context);
        init(context);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PinchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = getCurrentScale();
                float factor = detector.getScaleFactor();
                float target = Math.max(1f, Math.min(MAX_SCALE, current * factor));
                factor = target / current;
                outerMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (getCurrentScale() <= 1f) {
                    return false;
                }
                outerMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Matrix to = new Matrix();
                if (getCurrentScale() <= 1f) {
                    to.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                animateTo(to, 200L);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The view always draws through its own matrix; the requested type only changes the fit.
        super.setScaleType(ScaleType.MATRIX);
        applyMatrix();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** As the pager calls it: true for a video page (its poster doesn't zoom), false for a photo. */
    public void setZoomEnabled(boolean locked) {
        this.zoomLocked = locked;
    }

    /** Full mode draws the picture on black (the bars are hidden). */
    public void setFullMode(boolean fullMode) {
        this.fullMode = fullMode;
    }

    public boolean isFullMode() {
        return fullMode;
    }

    public float getCurrentScale() {
        float[] v = new float[9];
        outerMatrix.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    /** Copies the user's zoom into out (a new matrix when out is null) and returns it. */
    public Matrix getOuterMatrix(Matrix out) {
        if (out == null) {
            out = new Matrix(outerMatrix);
        } else {
            out.set(outerMatrix);
        }
        return out;
    }

    /** Starts from the given zoom and animates back to the plain fit over duration ms. */
    public void animateFrom(Matrix from, long duration) {
        if (from == null) {
            return;
        }
        outerMatrix.set(from);
        applyMatrix();
        if (duration > 0) {
            animateTo(new Matrix(), duration);
        }
    }

    /** Drops any zoom and pan. */
    public void reset() {
        if (animator != null) {
            animator.cancel();
        }
        outerMatrix.reset();
        applyMatrix();
    }

    private void animateTo(Matrix target, long duration) {
        if (animator != null) {
            animator.cancel();
        }
        final float[] start = new float[9];
        final float[] end = new float[9];
        outerMatrix.getValues(start);
        target.getValues(end);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            float t = (Float) a.getAnimatedValue();
            float[] v = new float[9];
            for (int i = 0; i < 9; i++) {
                v[i] = start[i] + (end[i] - start[i]) * t;
            }
            outerMatrix.setValues(v);
            applyMatrix();
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomLocked || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getCurrentScale() > 1f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyMatrix();
    }

    private void applyMatrix() {
        Drawable d = getDrawable();
        int vw = getWidth();
        int vh = getHeight();
        if (d == null || vw == 0 || vh == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        keepInBounds(vw, vh);
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, vw, vh);
        drawMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        drawMatrix.postConcat(outerMatrix);
        setImageMatrix(drawMatrix);
        invalidate();
        if (listener != null) {
            listener.onScaleChanged(this);
        }
    }

    /** A zoomed picture may not be dragged past the view's edges. */
    private void keepInBounds(int vw, int vh) {
        float scale = getCurrentScale();
        if (scale <= 1f) {
            if (scale < 1f || !outerMatrix.isIdentity()) {
                float[] v = new float[9];
                outerMatrix.getValues(v);
                if (v[Matrix.MSCALE_X] <= 1f) {
                    outerMatrix.reset();
                }
            }
            return;
        }
        RectF r = new RectF(0, 0, vw, vh);
        outerMatrix.mapRect(r);
        float dx = 0, dy = 0;
        if (r.left > 0) dx = -r.left;
        else if (r.right < vw) dx = vw - r.right;
        if (r.top > 0) dy = -r.top;
        else if (r.bottom < vh) dy = vh - r.bottom;
        if (dx != 0 || dy != 0) {
            outerMatrix.postTranslate(dx, dy);
        }
    }
}
