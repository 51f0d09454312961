/*
 * A Button that draws its content rotated about its measured centre by the angle of its own
 * RotationAnimator, and can add one extra drawable state through setStateIdx.
 */
package com.linecorp.foodcam.android.infra.widget.rotatable;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Button;

public class RotatableButton extends Button implements Rotatable {
    private int stateIdx = 0;

    RotationAnimator rotationAnimator = new RotationAnimator(this);

    public RotatableButton(Context context) {
        super(context);
    }

    public RotatableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Two extra slots are reserved so the merged stateIdx fits; it is merged only when
        // positive, so 0 means no extra state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 2);
        if (stateIdx > 0) {
            mergeDrawableStates(drawableState, new int[] {stateIdx});
        }
        return drawableState;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int degree = rotationAnimator.getCurrentAngle();
        // getCurrentAngle invalidates the view while animating, so each draw schedules the next.
        canvas.rotate(-degree, getMeasuredWidth() / 2.0f, getMeasuredHeight() / 2.0f);
        super.onDraw(canvas);
    }

    public void setOrientation(int degree, boolean animation) {
        rotationAnimator.setOrientation(degree, animation);
    }

    public void setStateIdx(final int stateIdx) {
        // Unchanged values return early and skip the drawable state refresh.
        if (this.stateIdx == stateIdx) {
            return;
        }

        this.stateIdx = stateIdx;
        this.refreshDrawableState();
    }
}
