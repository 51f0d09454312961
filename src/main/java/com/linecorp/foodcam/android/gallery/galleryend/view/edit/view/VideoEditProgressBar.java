package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin bar of the video-save overlay: the part done (0..100) in the accent colour over a grey track,
 * drawn bottomMargin px above the view's bottom.
 */
public class VideoEditProgressBar extends View {
    private final Paint track = new Paint();
    private final Paint done = new Paint();
    private int progress;
    private int bottomMargin;

    public VideoEditProgressBar(Context context) {
        super(context);
        init();
    }

    public VideoEditProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        track.setColor(0x66FFFFFF);
        done.setColor(0xFF20A0F0);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        // the export reports progress from its encoder thread
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int bottom = getHeight() - bottomMargin;
        int top = Math.max(0, bottom - Math.max(1, getHeight() / 2));
        canvas.drawRect(0, top, getWidth(), bottom, track);
        canvas.drawRect(0, top, getWidth() * progress / 100f, bottom, done);
    }
}
