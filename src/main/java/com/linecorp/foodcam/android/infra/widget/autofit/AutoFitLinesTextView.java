package com.linecorp.foodcam.android.infra.widget.autofit;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Shrinks text in 0.1 px steps until its wrapped height is within five lines of 13 sp, never going
 * below minTextSize.
 */
public class AutoFitLinesTextView extends AppCompatTextView {

    // Minimum text size for this text view
    private float minTextSize = 1;

    private boolean needsResize = false;

    // Text size that is set from code. This acts as a starting point for resizing
    private float textSize;

    // Text view line spacing multiplier
    private float lineSpacingMultiplier = 1.0f;

    // Text view additional line spacing
    private float lineSpacingAdd = 0.0f;

    public AutoFitLinesTextView(Context context) {
        this(context, null, 0);
    }

    public AutoFitLinesTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitLinesTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The size at construction is the starting point for fitting.
        textSize = getTextSize();
    }

    /**
     * Measure the height of the text when set to a particular text size.
     */
    private int measureTextHeight(CharSequence text, TextPaint textPaint, int textViewWidth, float textSize) {
        // Measures with a copy, so trial sizes never touch the view's paint.
        final TextPaint paint = new TextPaint(textPaint);
        paint.setTextSize(textSize);

        // Uses the view's stored spacing, so the measured height follows the same line spacing.
        final StaticLayout layout = new StaticLayout(text, paint, textViewWidth, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingAdd, true);

        return layout.getHeight();
    }

    /**
     * Calls the super setter, so the stored size itself is left unchanged.
     */
    public void applyStoredTextSize() {
        if(textSize > 0) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public void fitTextToSize(final int contentWidth, final int contentHeight) {
        CharSequence text = getText();

        // Do not resize if the view does not have dimensions or there is no text
        if (text == null || text.length() == 0 || contentHeight <= 0 || contentWidth <= 0 || this.textSize == 0) {
            return;
        }

        // Get the text view's paint object
        TextPaint textPaint = getPaint();

        // Start from the stored text size
        float targetTextSize = this.textSize;

        // Get the required text height
        int textHeight = measureTextHeight(text, textPaint, contentWidth, targetTextSize);

        // The cast truncates before multiplying. At a scaled density of 2, 13 sp is 26 px, so the
        // height limit is 130 px.
        float minTextSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics());
        minTextSize = minTextSize * 5;

        //content의 크기가 5라인 이내가 되도록 보정한다..
        while(textHeight > minTextSize) {
            if (targetTextSize > this.minTextSize) {
                // Each 0.1 px step re-measures. Shrinking from 40 px to 30 px takes 100 layouts.
                // The floor is minTextSize, 1 px.
                targetTextSize = Math.max((float) (targetTextSize - 0.1), this.minTextSize);
                textHeight = measureTextHeight(text, textPaint, contentWidth, targetTextSize);
            } else {
                break;
            }
        }

        // Calls the super setter, so the stored textSize stays the starting size for later fits.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetTextSize);
        // TextView takes add first, then mult.
        setLineSpacing(this.lineSpacingAdd, this.lineSpacingMultiplier);

        // Reset force resize flag
        needsResize = false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Fits only after a bounds change or a pending text or size change, and before the
        // superclass lays out.
        if (changed || needsResize) {
            // Limits exclude compound padding, which includes any compound drawables.
            int widthLimit = (right - left) - getCompoundPaddingLeft() - getCompoundPaddingRight();
            int heightLimit = (bottom - top) - getCompoundPaddingBottom() - getCompoundPaddingTop();

            fitTextToSize(widthLimit, heightLimit);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw || h != oldh) {
            // Only flags the change. Fitting waits for the next onLayout.
            needsResize = true;
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        needsResize = true;
        // Resets to the stored size. Fitting is deferred to the next layout.
        applyStoredTextSize();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        // Stored so measureTextHeight uses the same spacing as the view.
        lineSpacingMultiplier = mult;
        lineSpacingAdd = add;
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        // getTextSize returns pixels, so the stored size is in px whatever unit was passed.
        textSize = getTextSize();

    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        textSize = getTextSize();
    }
}
