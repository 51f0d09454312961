/*
 * A text view that rotates its drawing about its centre by the angle of its RotationAnimator and
 * measures itself as a square, so the rotated text keeps the same box at any angle.
 */
package com.linecorp.foodcam.android.infra.widget.rotatable;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class RotatableTextView extends AppCompatTextView implements Rotatable {
    RotationAnimator rotationAnimator = new RotationAnimator(this);

    public RotatableTextView(Context context) {
        // Passes the standard text view style as the default style attribute.
        super(context, null, android.R.attr.textViewStyle);
    }

    public RotatableTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
    }

    @Override
    protected void onDraw(Canvas c) {
        final int degree = rotationAnimator.getCurrentAngle();
        c.rotate(-degree, getMeasuredWidth()/2.0f, getMeasuredHeight()/2.0f);
        super.onDraw(c);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        // Measuring runs twice: first for the natural size, then forcing both sides exactly to the
        // longer one, so 120x40 becomes 120x120.
        final int longerDiameter = Math.max(getMeasuredWidth(), getMeasuredHeight());
        widthSpec = MeasureSpec.makeMeasureSpec(longerDiameter, MeasureSpec.EXACTLY);
        heightSpec = MeasureSpec.makeMeasureSpec(longerDiameter, MeasureSpec.EXACTLY);
        super.onMeasure(widthSpec, heightSpec);
    }

    public void setOrientation(int degree, boolean animation) {
        rotationAnimator.setOrientation(degree, animation);
    }
}
