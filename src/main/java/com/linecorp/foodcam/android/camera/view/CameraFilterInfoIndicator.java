/*
 * Draws a horizontally centered row of dots, one per item, with the current item in opaque white
 * and the rest in translucent white. The 3dp radius and 6dp gap are converted to pixels once, in
 * init.
 */
package com.linecorp.foodcam.android.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DensityUtil;

public class CameraFilterInfoIndicator extends View {

    private int itemCount = 0;
    private int currentItem = 0;

    float contentWidth = 0;
    float radius;
    float itemSpacing;

    Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CameraFilterInfoIndicator(Context context) {
        super(context);
        init();
    }

    public CameraFilterInfoIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraFilterInfoIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        radius = DensityUtil.dpToPx(3.0f);
        itemSpacing = DensityUtil.dpToPx(6.0f);

        activePaint.setColor(0xffffffff);
        inactivePaint.setColor(0x55ffffff);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example: 3 items with radius 3 and spacing 6 give 3*6 + 2*6 = 30; with width 100, startX
        // is 35 and the centers fall at 38, 50 and 62. With 0 items nothing is drawn.
        contentWidth = itemCount * radius * 2 + (itemCount - 1) * itemSpacing;

        float startX = (getWidth() - contentWidth) / 2;

        for (int i = 0; i < itemCount; i++) {
            float x = radius * 2 * i + itemSpacing * (i) + startX + radius;
            // getHeight() / 2 is integer division, so odd heights round down.
            float y = getHeight() / 2;

            if(i == currentItem) {
                canvas.drawCircle(x, y, radius, activePaint);
            } else {
                canvas.drawCircle(x, y, radius, inactivePaint);
            }
        }

    }

    public void setCurrentItem(int item) {
        currentItem = item;
        invalidate();
    }

    /**
     * Does not invalidate, so a new count appears on the next redraw; calling setCurrentItem
     * afterwards draws it at once.
     */
    public void setItemCount(int count) {
        itemCount = count;
    }
}
