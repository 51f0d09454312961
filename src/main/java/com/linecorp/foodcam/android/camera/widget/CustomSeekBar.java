/*
 * Hand-drawn vertical seek bar. Progress from 0 to max maps linearly onto a track running between
 * the padded top and bottom, inset by the thumb radius, with max at the top. Touches and
 * setProgress clamp the value and report it to the listener, which also fills two off-screen
 * TextViews whose texts onDraw paints as a label under the thumb and a popup above it. showPopup
 * and setTouching share the pending hidePopupRunnable, so the popup stays up for a whole touch and
 * disappears one second after it ends.
 */
package com.linecorp.foodcam.android.camera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical seek bar of the camera preview (exposure): 0 at the bottom, max at the top. It draws
 * a thin track, a round thumb and, when enabled, a label beside the thumb; while touched or
 * dragged it shows a popup text above the track. The texts come from the listener
 * (onUpdateText / onUpdatePopupText).
 */
public class CustomSeekBar extends View {

    /** Listener of the bar; the two text callbacks are optional. */
    public interface SeekBarListener {
        void onProgressChanged(CustomSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(CustomSeekBar seekBar);

        void onStopTrackingTouch(CustomSeekBar seekBar);

        default void onUpdatePopupText(CustomSeekBar seekBar, TextView textView) {
        }

        default void onUpdateText(CustomSeekBar seekBar, TextView textView) {
        }
    }

    /**
     * How long the popup lingers after a touch ends, or after a showPopup call made while not
     * touching.
     */
    private static final long POPUP_DURATION_MS = 1000L;

    private int max = 100;
    private int progress;
    private boolean labelVisible = true;
    /**
     * While true, showPopup schedules no hide, so the popup stays for the whole touch.
     */
    private boolean touching;
    private boolean popupVisible;
    private SeekBarListener listener;
    /**
     * Never added to a layout; these only hold the texts that the listener fills and onDraw reads.
     */
    private final TextView labelText;
    private final TextView popupText;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    /**
     * Posted by updateLabel when the label changes with showPopup set.
     */
    private final Runnable showPopupRunnable = new ShowPopupRunnable(this);
    private final Runnable hidePopupRunnable = () -> {
        popupVisible = false;
        invalidate();
    };

    public CustomSeekBar(Context context) {
        this(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        labelText = new TextView(context);
        popupText = new TextView(context);
        // The radius also sets how far the track is inset at both ends.
        thumbRadius = dp(8);
        trackPaint.setColor(0x99FFFFFF);
        trackPaint.setStrokeWidth(dp(2));
        thumbPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnSeekBarChangeListener(SeekBarListener listener) {
        this.listener = listener;
    }

    public void setMax(int max) {
        // Kept at 1 or more so thumbY never divides by zero; progress is cut down to fit without a
        // listener callback.
        this.max = Math.max(1, max);
        if (progress > this.max) {
            progress = this.max;
        }
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    /** Moves the thumb; the listener hears of a change (fromUser as given). */
    public void setProgress(int value, boolean fromUser) {
        int clamped = Math.max(0, Math.min(max, value));
        // An unchanged value does nothing: no callback, no label update, no popup. Dragging past
        // the top keeps clamping to max and stays quiet.
        if (clamped == progress) {
            return;
        }
        progress = clamped;
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
        // A user change also brings up the popup, because updateLabel posts showPopupRunnable.
        updateLabel(fromUser);
        invalidate();
    }

    public void setLabelVisible(boolean visible) {
        labelVisible = visible;
        invalidate();
    }

    /** Asks the listener for the texts again; with showPopup the popup appears for a moment. */
    public void updateLabel(boolean showPopup) {
        if (listener != null) {
            listener.onUpdateText(this, labelText);
            listener.onUpdatePopupText(this, popupText);
        }
        if (showPopup) {
            // Posted rather than run here, so the popup appears on a later turn of the main loop.
            post(showPopupRunnable);
        }
        invalidate();
    }

    public void setTouching(boolean touching) {
        this.touching = touching;
        if (touching) {
            showPopup();
        } else {
            removeCallbacks(hidePopupRunnable);
            // Replaces any pending hide, so the popup lasts a full second after release.
            postDelayed(hidePopupRunnable, POPUP_DURATION_MS);
        }
        invalidate();
    }

    /** A drag elsewhere on the preview starts moving the bar. */
    public void onDragStart() {
        if (listener != null) {
            listener.onStartTrackingTouch(this);
        }
    }

    public void onDragEnd() {
        if (listener != null) {
            listener.onStopTrackingTouch(this);
        }
    }

    public void showPopup() {
        if (listener != null) {
            listener.onUpdatePopupText(this, popupText);
        }
        popupVisible = true;
        // A new showPopup cancels an earlier scheduled hide, so the second counts from the latest
        // call.
        removeCallbacks(hidePopupRunnable);
        if (!touching) {
            postDelayed(hidePopupRunnable, POPUP_DURATION_MS);
        }
        invalidate();
    }

    private float trackTop() {
        return getPaddingTop() + thumbRadius;
    }

    private float trackBottom() {
        return getHeight() - getPaddingBottom() - thumbRadius;
    }

    private float thumbY() {
        float top = trackTop();
        float bottom = trackBottom();
        // Example: height 200 px, no padding, radius 16 gives top 16 and bottom 184; progress 25
        // of 100 puts the thumb at 184 - 168 * 0.25 = 142.
        return bottom - (bottom - top) * progress / (float) max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float top = trackTop();
        float bottom = trackBottom();
        canvas.drawLine(cx, top, cx, bottom, trackPaint);
        float y = thumbY();
        canvas.drawCircle(cx, y, thumbRadius, thumbPaint);
        if (labelVisible && labelText.getText().length() > 0) {
            // The label baseline sits 2.5 radii below the thumb centre.
            canvas.drawText(labelText.getText().toString(), cx, y + thumbRadius * 2.5f, textPaint);
        }
        if (popupVisible && popupText.getText().length() > 0) {
            // Only the box's bottom is used: the baseline ends up 1.5 + 0.5 = 2 radii above the
            // thumb centre.
            RectF box = new RectF(0, y - thumbRadius * 4f, getWidth(), y - thumbRadius * 1.5f);
            canvas.drawText(popupText.getText().toString(), cx, box.bottom - thumbRadius * 0.5f, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps parents from taking over the gesture while the thumb is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                trackTouch(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release position is applied before the stop callback, so the listener sees
                // the final value.
                trackTouch(event.getY());
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void trackTouch(float y) {
        float top = trackTop();
        float bottom = trackBottom();
        // A view too short to hold a track ignores touches.
        if (bottom <= top) {
            return;
        }
        // Inverse of thumbY: with top 16 and bottom 184, y = 100 gives 84 / 168 = 0.5, so progress
        // 50 of 100; above the track the fraction goes past 1 and setProgress clamps it to max.
        float fraction = (bottom - y) / (bottom - top);
        setProgress(Math.round(fraction * max), true);
    }
}
