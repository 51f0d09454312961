/*
 * An ImageView whose drawing is handed entirely to an ImageRotationHelper, which rotates and fits
 * the drawable; orientation and fit-to-screen settings are forwarded to that helper, and
 * setStateIdx adds one extra drawable state.
 */
package com.linecorp.foodcam.android.infra.widget.rotatable;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RotatableImageView extends ImageView implements Rotatable {
    private int stateIdx = 0;
    ImageRotationHelper imageHelper = new ImageRotationHelper(this);

    public RotatableImageView(Context context) {
        super(context);
    }

    public RotatableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 2);
        if (stateIdx > 0) {
            ImageView.mergeDrawableStates(drawableState, new int[] {stateIdx});
        }
        return drawableState;
    }

    @Override
    protected void onDraw(Canvas c) {
        // super.onDraw is not called, so the ImageView's own image drawing is replaced by the
        // helper's.
        imageHelper.onDraw(c);
    }

    public void setFitToScreenFlag(boolean fitToScreen) {
        imageHelper.setFitToScreenFlag(fitToScreen);
    }

    public void setOrientation(int degree, boolean animation) {
        // Goes through the helper's animator because the helper reads that same animator when
        // drawing.
        imageHelper.rotationAnimator.setOrientation(degree, animation);
    }

    public void setStateIdx(final int stateIdx) {
        if (this.stateIdx == stateIdx) {
            return;
        }

        this.stateIdx = stateIdx;
        this.refreshDrawableState();
    }
}
