/*
 * Overlays a rule-of-thirds grid. onDraw splits the width and height into thirds with two
 * horizontal and two vertical white lines, using a default Paint whose zero stroke width draws
 * hairlines.
 */
package com.linecorp.foodcam.android.camera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TakeGridGuideView extends View {


    private Paint paint;

    public TakeGridGuideView(Context context) {
        super(context);
        init();
    }

    public TakeGridGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TakeGridGuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        // Integer math multiplies before dividing, so a height of 1000 puts the lines at 333 and
        // 666.
        canvas.drawLine(0, height * 1 / 3, width, height * 1 / 3, paint);
        canvas.drawLine(0, height * 2 / 3, width, height * 2 / 3, paint);

        canvas.drawLine(width * 1 / 3, 0, width * 1 / 3, height, paint);
        canvas.drawLine(width * 2 / 3, 0, width * 2 / 3, height, paint);
    }

}
