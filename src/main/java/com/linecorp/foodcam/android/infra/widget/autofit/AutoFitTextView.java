/*
 * Text view that resizes its single-line text to fit its width through AutoFitHelper on measure,
 * size change and text change. Unlike the button, it reports no compound drawable width. It
 * exposes an optional fixed width for fitting.
 */
package com.linecorp.foodcam.android.infra.widget.autofit;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class AutoFitTextView extends AppCompatTextView {
    AutoFitHelper autoFitHelper = new AutoFitHelper(this);

    public AutoFitTextView(Context context) {
        super(context, null, android.R.attr.textViewStyle);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        this.autoFitHelper.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.autoFitHelper.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);

        // The helper is still null while the superclass constructor runs and calls onTextChanged.
        if (this.autoFitHelper != null) {
            this.autoFitHelper.onTextChanged(text, start, before, after);
        }
    }

    public void setAutoFitMaxWidth(int maxWidth) {
        // A nonzero value replaces the measured width in every later fit.
        this.autoFitHelper.setAutoFitMaxWidth(maxWidth);
    }
}
