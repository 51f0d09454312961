/*
 * Image view that can hide bands along its edges. It draws the image as usual, then erases top and
 * bottom strips sized by paddingRatioV, or left and right strips sized by paddingRatioH, leaving
 * those areas transparent. Each setter stores a ratio and invalidates the view so the next draw
 * uses it. onSizeChanged keeps the bounds that the strip sizes are measured from.
 */
package com.linecorp.foodcam.android.gallery.galleryend.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class PaddingAnimatableImageView extends AppCompatImageView {
    private float paddingRatioV;
    private float paddingRatioH;
    private Rect rect = new Rect();
    private RectF maskRect = new RectF();
    private Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG );

    public PaddingAnimatableImageView(Context context) {
        super(context);

        init();
    }

    public PaddingAnimatableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public PaddingAnimatableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        // CLEAR mode makes drawRect erase pixels to transparent instead of painting a colour.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public float getPaddingRatioH() {
        return paddingRatioH;
    }

    public float getPaddingRatioV() {
        return paddingRatioV;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // When both ratios are zero or below, the offscreen layer is skipped and the image draws
        // as usual.
        if (paddingRatioH <= 0 && paddingRatioV <= 0) {
            super.onDraw(canvas);
            return;
        }

        // Drawing into a separate layer limits the CLEAR rectangles to this view's own pixels.
        // restoreToCount then composites the layer back onto the canvas.
        int layerCount = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);

        // Vertical strips win when both ratios are positive. Example: a height of 400 and a ratio
        // of 0.1 give 40, clearing rows 0–40 and 360–400.
        if (paddingRatioV > 0) {
            final int paddingV = (int) (rect.height() * paddingRatioV);
            maskRect.set(rect.left, rect.top, rect.right, rect.top + paddingV);
            canvas.drawRect(maskRect, maskPaint);
            maskRect.set(rect.left, rect.bottom - paddingV, rect.right, rect.bottom);
            canvas.drawRect(maskRect, maskPaint);
        } else if (paddingRatioH > 0) {
            final int paddingH = (int) (rect.width() * paddingRatioH);
            maskRect.set(rect.left, rect.top, rect.left + paddingH, rect.bottom);
            canvas.drawRect(maskRect, maskPaint);
            maskRect.set(rect.right - paddingH, rect.top, rect.right, rect.bottom);
            canvas.drawRect(maskRect, maskPaint);
        }

        canvas.restoreToCount(layerCount);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rect.set(0, 0, w, h);
    }

    public void setPaddingRatioH(float paddingRatioH) {
        this.paddingRatioH = paddingRatioH;
        invalidate();
    }

    public void setPaddingRatioV(float paddingRatioV) {
        this.paddingRatioV = paddingRatioV;
        invalidate();
    }
}
