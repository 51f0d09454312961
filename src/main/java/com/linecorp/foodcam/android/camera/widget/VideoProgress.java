/*
 * Draws a horizontal progress bar in place of the ProgressBar's own drawing: a translucent white
 * fill with a red rectangle whose width is the view width times progress over max.
 */
package com.linecorp.foodcam.android.camera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class VideoProgress extends ProgressBar {
    Paint paint = new Paint();
    Rect scaleRect = new Rect();
    Rect progressRect = new Rect();

    public VideoProgress(Context context) {
        super(context);
        init();
    }

    public VideoProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private void init() {
        paint.setColor(0xffff0000);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {

        canvas.drawColor(0xaaffffff);
        int max = getMax();
        int progress = getProgress();
        // Example: width 1080, progress 25 and max 100 give 270 px; multiplying first keeps small
        // ratios from truncating to 0.
        int w = getWidth() * progress / max;
        progressRect.set(0, 0, w, scaleRect.bottom);
        canvas.drawRect(progressRect, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // onDraw reads only this rect's bottom, the view height, as the red bar's bottom edge.
        scaleRect.set(0, 0,w*3/180000, h);
    }
}
