/*
 * Animates a saving indicator. After start(), onDraw fills a white pie clockwise from the top over
 * 750 ms, erases it with a second wedge over the next 750 ms, and repeats every 1500 ms. Each
 * frame of a running animation calls invalidate() to schedule the next one. clear() stops the
 * loop, and the next draw paints nothing.
 */
package com.linecorp.foodcam.android.camera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.linecorp.foodcam.android.infra.widget.rotatable.Rotatable;

public class SaveProgress extends View implements Rotatable {
    private Paint paint;
    private Paint clearPaint;

    /**
     * arcBounds keeps left and top at 0 and takes the view size in onSizeChanged; ringBounds is
     * that rect grown by 1 px on each side so the erasing wedge also covers the pie's edge.
     */
    RectF arcBounds;
    long startTimeMillis;
    boolean running;
    RectF ringBounds;

    public SaveProgress(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        init();
    }

    public SaveProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        init();
    }

    public SaveProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setAlpha(220);

        clearPaint.setStyle(Paint.Style.FILL);
        // DST_OUT removes destination pixels wherever this paint draws, so the clear wedge cuts a
        // hole in the white pie.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        arcBounds = new RectF(0, 0, 0, 0);
        ringBounds = new RectF(0, 0, 0, 0);
    }

    public void clear() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = AnimationUtils.currentAnimationTimeMillis();
        if (!running) {
            canvas.drawColor(0);
            return;
        }

        // The angle runs from 0 to 720. At 375 ms after start it is 180, a half pie with nothing
        // erased; at 1000 ms it is 480, so the full pie is drawn and a 120 degree wedge is erased.
        float progress = 360f * (now - startTimeMillis) / 750 % 720;
        // Drawing into a separate layer confines the DST_OUT erase to the pie, so content beneath
        // the view is untouched when the layer is restored.
        int count = canvas.saveLayer(null, null, Canvas.MATRIX_SAVE_FLAG
                | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        canvas.drawArc(arcBounds, 270, progress, true, paint);
        if (progress >= 360) {
            canvas.drawArc(ringBounds, 270, progress % 360, true, clearPaint);
        }
        canvas.restoreToCount(count);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        arcBounds.right = w;
        arcBounds.bottom = h;
        ringBounds.set(arcBounds);
        ringBounds.inset(-1, -1);
    }

    public void setOrientation(int orientation, boolean animation) {
    }

    public void start() {
        running = true;
        // Reads the same AnimationUtils clock as onDraw, so the elapsed time starts at 0.
        startTimeMillis = AnimationUtils.currentAnimationTimeMillis();
        invalidate();
    }
}
