/*
 * Shrinks a single-line TextView's text so it fits a width. Callers forward measure, size and text
 * events, and each leads to autoFitText. That method starts from the text size the view had at the
 * first fit and keeps it if the text fits; otherwise it binary searches a smaller size. Buttons
 * also call computeCompoundWidth once, so drawable width is taken out of the space.
 */
package com.linecorp.foodcam.android.infra.widget.autofit;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class AutoFitHelper {
    private Paint paint;
    private TextView textView;
    private float minTextSize;
    private float precision;
    private float baseTextSize;
    private boolean inited;
    /**
     * -2 marks the drawable width as not yet computed; computeCompoundWidth sets it once.
     */
    private int compoundDrawablesWidth = -2;
    /**
     * Zero means the width passed in each call is used.
     */
    private int maxWidth;

    public AutoFitHelper(TextView textView) {
        this.textView = textView;

        // Forces one line, plain text input and no caps, so only text width decides the fit.
        this.textView.setSingleLine();
        this.textView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        this.textView.setAllCaps(false);
        this.minTextSize = 8.0f;
        this.precision = 0.5f;
        paint = new Paint();
    }

    private void autoFitText(String text, int textViewWidth) {
        if(maxWidth != 0.0F) {
            textViewWidth = this.maxWidth;
        }

        if (textViewWidth > 0) {

            if (!this.inited) {
                // Captured once, so every later fit restarts from the original size. After a text
                // gets shorter, the else branch below restores that size.
                this.baseTextSize = this.textView.getTextSize();
                this.inited = true;
            }

            Context context = this.textView.getContext();
            Resources resources = Resources.getSystem();
            // For example, width 300 with padding 16 on each side and a 32-pixel icon leaves 236.
            int availableWidth = textViewWidth - this.textView.getPaddingLeft() - this.textView.getPaddingRight();

            if (this.compoundDrawablesWidth > 0) {
                availableWidth -= this.compoundDrawablesWidth;
            }

            float trySize = this.baseTextSize;
            if (context != null) {
                resources = context.getResources();
            }
            this.paint.set(this.textView.getPaint());
            this.paint.setTextSize(trySize);

            if (this.paint.measureText(text) > (float) availableWidth) {
                // The search runs between 0 and the base size, then the result is raised to
                // minTextSize of 8 px if it falls below it.
                trySize = this.binarySearchTextSize(resources, text, (float) availableWidth, 0.0F, trySize);
                if (trySize < this.minTextSize) {
                    trySize = this.minTextSize;
                }
                this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
            } else {
                this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
            }
        }
    }

    private float binarySearchTextSize(Resources resources, String text, float availableWidth, float min, float high) {
        float size = (min + high) / 2.0F;

        // Unit 0 is COMPLEX_UNIT_PX, so the size is applied as is.
        this.paint.setTextSize(TypedValue.applyDimension(0, size, resources.getDisplayMetrics()));
        float width = this.paint.measureText(text);

        // Stops once the range is narrower than precision and returns the lower bound, which is 0
        // or a size that fit. For example, with range 0..40 and text that fits up to 23: 20 fits,
        // 30 and 25 are too wide, 22.5 fits, and so on until the gap is under 0.5.
        if (high - min < this.precision) {
            return min;
        } else {
            return (width > availableWidth) ? this.binarySearchTextSize(resources, text, availableWidth, min, size) : ((width < availableWidth) ? this.binarySearchTextSize(resources, text, availableWidth, size, high) : size);
        }
    }

    public void computeCompoundWidth(Button button) {
        // Runs once; any later call returns here at once.
        if(this.compoundDrawablesWidth > -2) {
            return;
        }

        this.compoundDrawablesWidth = 0;

        Drawable[] drawables = button.getCompoundDrawables();
        int icounter = 0;

        for (int i = 0; i < drawables.length; i ++) {
            Drawable drawable = drawables[i];

            // getCompoundDrawables orders left, top, right, bottom, so the even indexes count only
            // the left and right drawables.
            if (drawable != null && i % 2 != 1) {
                int width = drawable.getIntrinsicWidth();
                if (width > 0) {
                    this.compoundDrawablesWidth += width;
                    icounter++;
                }
            }
        }

        if (this.compoundDrawablesWidth == -2) {
            this.compoundDrawablesWidth = -1;
        } else if (icounter > 0) {
            // When drawables exist, adds the drawable padding once if set. Otherwise it takes the
            // space both compound paddings reserve beyond the view padding.
            if (button.getCompoundDrawablePadding() > 0) {
                this.compoundDrawablesWidth += button.getCompoundDrawablePadding();
            } else {
                this.compoundDrawablesWidth = button.getCompoundPaddingLeft() - button.getPaddingLeft();
                this.compoundDrawablesWidth += button.getCompoundPaddingRight() - button.getPaddingRight();
            }
        }
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        autoFitText(this.textView.getText().toString(), widthSize);
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw) {
            autoFitText(this.textView.getText().toString(), w);
        }
    }

    public void onTextChanged(CharSequence text, int start, int before, int after) {
        autoFitText(text.toString(), this.textView.getWidth());
    }

    public void setAutoFitMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }
}
