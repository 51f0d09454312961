/*
 * Button that shrinks its single-line text to fit its width. On each measure, size change and text
 * change, it first gives the helper the width of the left and right compound drawables, then lets
 * it pick a text size.
 */
package com.linecorp.foodcam.android.infra.widget.autofit;

import android.content.Context;
import android.support.v7.appcompat.R;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class AutoFitButton extends AppCompatButton {
    AutoFitHelper autoFitHelper = new AutoFitHelper(this);

    public AutoFitButton(Context context) {
        super(context);
    }

    public AutoFitButton(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.buttonStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.autoFitHelper.computeCompoundWidth(this);
        this.autoFitHelper.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // computeCompoundWidth only does work on its first call, so repeating it here costs
        // little.
        this.autoFitHelper.computeCompoundWidth(this);
        this.autoFitHelper.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);

        // The helper is null during the superclass constructor, which already fires onTextChanged
        // before this field's initializer runs.
        if (this.autoFitHelper != null) {
            this.autoFitHelper.computeCompoundWidth(this);
            this.autoFitHelper.onTextChanged(text, start, before, after);
        }
    }
}
