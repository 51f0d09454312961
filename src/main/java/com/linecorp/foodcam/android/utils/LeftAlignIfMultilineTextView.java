/*
 * A TextView that keeps its layout gravity until it is told to left-align or its text wraps. It
 * then switches to left gravity at draw time, when the line count is known.
 */
package com.linecorp.foodcam.android.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

public class LeftAlignIfMultilineTextView extends AppCompatTextView {

    private boolean leftAlign = false;

    public LeftAlignIfMultilineTextView(Context context) {
        super(context, null, android.R.attr.textViewStyle);
    }

    public LeftAlignIfMultilineTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Once set, the gravity is never restored, even if the text later fits on one line.
        // Gravity.LEFT carries no vertical bits, so TextView adds top gravity.
        if (leftAlign || getLineCount() > 1) {
            setGravity(Gravity.LEFT);
        }

        super.onDraw(canvas);
    }

    public void setLeftAlign(boolean leftAlign) {
        this.leftAlign = leftAlign;
    }
}
