/*
 * AppCompatSeekBar that keeps its own reference to the drawable passed to setThumb and returns it
 * from getThumb, so callers get exactly the last thumb set through this class.
 */
package com.linecorp.foodcam.android.infra.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

public class SeekBarCompat extends AppCompatSeekBar {
    private Drawable thumb;

    public SeekBarCompat(Context context) {
        // Passing a null AttributeSet means no XML attributes are applied.
        super(context, (AttributeSet) null);
    }

    public SeekBarCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBarCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Drawable getThumb() {
        return this.thumb;
    }

    @Override
    public void setThumb(Drawable d) {
        super.setThumb(d);
        this.thumb = d;
    }
}
