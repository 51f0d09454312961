/*
 * Horizontal seek bar whose zero sits in the middle of the track. Progress runs from -(max+3) to
 * max+3, and the band within ±3 of zero snaps to 0. getEffectiveProgress and setEffectiveProgress
 * convert between that internal value and a -max..max value by removing or adding the 3-step band.
 * Touch moves map the finger's x onto the range through setTickedProgress, which clamps,
 * recomputes percent and notifies the listener only on change. onLayout fixes the track rectangle
 * that onDraw and the touch mapping both read, so drawing and input agree. While a drag is shown,
 * the effective value is drawn above the thumb.
 */
package com.linecorp.foodcam.android.infra.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.FoodApplication;

import unnamed.Logger;
import unnamed.DensityUtil;

public class CenterSeekBar extends View {
    static {
        new Logger("CenterSeekBar");
    }

    /**
     * Shared no-op listener; setOnSeekBarChangeListener swaps null for it, so the listener field
     * never needs null checks.
     */
    private static final SeekBarListener NULL = new NoOpSeekBarListener();

    private Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Track bounds used for the thumb, progress and touch maths; they are set in onLayout, so they
     * stay empty until the first layout.
     */
    private RectF trackRect = new RectF();
    private RectF progressRect = new RectF();
    private Rect thumbBounds = new Rect();
    private Rect centerIconBounds = new Rect();

    /**
     * Same bounds as trackRect but rounded out to whole pixels, and used only to draw the track
     * background.
     */
    private RectF trackRoundRect = new RectF();

    private Drawable thumb;
    private Drawable centerIcon;

    private SeekBarListener listener = NULL;

    private float trackHeight;
    private float cornerRadius;
    private float trackInset;

    /**
     * User-facing limit; the internal range is widened by 3 on each side, see getMaxInner.
     */
    private int max = 100;
    private int progress = 0;

    public CenterSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CenterSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Grows the rectangle to the smallest enclosing whole-pixel bounds, so 10.3..20.6 becomes
     * 10..21.
     */
    private void snapToPixels(RectF rectF) {
        Rect tmpRect = new Rect();
        rectF.roundOut(tmpRect);
        rectF.set(tmpRect);
    }

    private void init() {
        trackHeight = DensityUtil.dpToPx(2);
        cornerRadius = DensityUtil.dpToPx(1);

        //noinspection deprecation
        thumb = getResources().getDrawable(R.drawable.filter_adjust_circle_black);
        centerIcon = getResources().getDrawable(R.drawable.edit_image_slider_center);

        trackInset = DensityUtil.dpToPx(8);

        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setColor(Color.parseColor("#19333333"));

        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(ContextCompat.getColor(FoodApplication.getContext(), R.color.primary_color));

        textPaint.setColor(0xff505050);
        textPaint.setTextSize(DensityUtil.dpToPx(14));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Progress as a fraction of getMaxInner, from -1 to 1; updatePercent refreshes it after every
     * change to progress or max.
     */
    private float percent = 0;

    private void updatePercent() {
        // Guards against division by zero, which happens when max is -3.
        if (getMaxInner() == 0) {
            percent = 0;
        } else {
            percent = progress / (float) getMaxInner();
        }
    }

    public static interface SeekBarListener {
        void onProgressChanged(CenterSeekBar seekBar, int progress, boolean fromUser);
        void onDragStart(CenterSeekBar seekBar);
        void onDragEnd(CenterSeekBar seekBar);
    }

    public void setOnSeekBarChangeListener(SeekBarListener listener) {
        this.listener = (listener == null) ? NULL : listener;
    }

    public void notifyDragStart() {
        listener.onDragStart(this);
    }

    public void notifyDragEnd() {
        listener.onDragEnd(this);

        // Removing the task first leaves a single pending hideBubbleTask, so the 400 ms delay
        // restarts from the latest drag end.
        handler.removeCallbacks(hideBubbleTask);
        handler.postDelayed(hideBubbleTask, 400);
    }

    public void onTouchDown(MotionEvent ev) {
        // Turns the value text on before notifying the listener, so the text appears on the next
        // draw.
        showBubble = true;
        invalidate();

        notifyDragStart();
    }

    @TargetApi(21)
    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        // Keeps the thumb drawable's hotspot on the touch point; this callback exists only from
        // API 21, where setHotspot is available.
        thumb.setHotspot(x, y);
    }

    public int getEffectiveProgress() {
        // Values inside the ±3 dead band report 0, and beyond it the band is subtracted, so
        // progress 52 gives 49 and -10 gives -7.
        if (Math.abs(progress) <= 3) {
            return 0;
        }
        return progress + ((progress > 0) ? -3 : 3);
    }

    public int getMaxInner() {
        // The extra 3 steps cover the dead band, so the effective value still reaches ±max after
        // it is removed; with max 100 the internal range is -103..103.
        return max + 3;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        // Lets the thumb skip any state-change animation when the view jumps to its current state.
        thumb.jumpToCurrentState();
    }

    boolean showBubble;

    @Override
    protected void onDraw(Canvas canvas) {
        // Maps percent -1..1 to 0..1 along the track; a percent of 0 puts the thumb at the centre.
        float seekRelative = (percent + 1) / 2f;

        // thumb
        {
            // The thumb is centred horizontally on its track position and vertically in the view.
            int thumbX = (int) (trackRect.left + trackRect.width() * seekRelative - thumb.getIntrinsicWidth() / 2);
            int thumbY = (getHeight() - thumb.getIntrinsicHeight()) / 2;
            thumbBounds.set(thumbX, thumbY, thumbX + thumb.getIntrinsicWidth(), thumbY + thumb.getIntrinsicHeight());
            thumb.setBounds(thumbBounds);
        }

        // center icon
        int centerIconX = (getWidth() - centerIcon.getIntrinsicWidth()) / 2;
        int centerIconY = (getHeight() - centerIcon.getIntrinsicHeight()) / 2;
        centerIconBounds.set(centerIconX, centerIconY, centerIconX + centerIcon.getIntrinsicWidth(),
                centerIconY + centerIcon.getIntrinsicHeight());
        centerIcon.setBounds(centerIconBounds);

        progressRect.setEmpty();
        {
            int centerX = (int) (trackRect.left + trackRect.width() / 2);
            float trackTop = trackRect.top;
            float trackBottom = trackRect.bottom;
            // The fill grows from the centre toward the thumb: right for a positive percent, left
            // for a negative one, and empty at 0. With a 400px track and percent 0.5, it spans
            // from the centre to centre+100.
            if (percent > 0) {
                progressRect.set(centerX, trackTop,
                        centerX + trackRect.width() * percent / 2, trackBottom);
            } else if (percent < 0) {
                progressRect.set(centerX + trackRect.width() * percent / 2, trackTop,
                        centerX, trackBottom);
            }
            snapToPixels(progressRect);
        }

        // Drawing order sets the stacking: track, fill, centre icon, thumb, and then the value
        // text on top.
        canvas.drawRoundRect(trackRoundRect, cornerRadius, cornerRadius, trackPaint);
        canvas.drawRect(progressRect, progressPaint);

        centerIcon.draw(canvas);

        thumb.draw(canvas);

        if (showBubble) {
            // Shows the effective value, not the internal one, centred on the thumb (textPaint
            // aligns CENTER) 4dp above the thumb's top edge.
            String tag = Integer.toString(getEffectiveProgress());
            canvas.drawText(tag, 0, tag.length(), thumbBounds.centerX(), thumbBounds.top - DensityUtil.dpToPx(4), textPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The track is trackHeight tall and vertically centred, inset 14dp (8dp plus 6dp) from
        // each side.
        float trackTop = getHeight() / 2.0F - trackHeight / 2.0F;
        float trackStart = trackInset + DensityUtil.dpToPx(6);
        trackRect.set(trackStart, trackTop,
                getWidth() - trackStart, trackTop + trackHeight);
        trackRoundRect.set(trackStart, trackTop,
                getWidth() - trackStart, trackTop + trackHeight);
        snapToPixels(trackRoundRect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, so it does not consume the gesture.
        if (!isEnabled()) {
            return false;
        }

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE: {
                showBubble = true;

                float position = event.getX();
                // Finger x is clamped to the track, then turned into -1..1. With max 100, a touch
                // three quarters along gives 0.75 → 0.5 → round(0.5 × 103) = 52, which
                // getEffectiveProgress reports as 49.
                float relativePosition = Math.min(1f, Math.max((position - trackRect.left) / trackRect.width(), 0));
                relativePosition = relativePosition * 2 - 1;

                int progress = Math.round(relativePosition * getMaxInner());

                setTickedProgress(progress, true);
            }
            break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // Any other action, including up and cancel, ends the drag and schedules
            // hideBubbleTask.
            default:
                notifyDragEnd();
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setEffectiveProgress(int progress) {
        setEffectiveProgress(progress, false);
    }

    public void setEffectiveProgress(int progress, boolean fromUser) {
        if (progress == 0) {
            setTickedProgress(0, fromUser);
        } else {
            // Adds the dead band back so getEffectiveProgress returns the same value: effective 10
            // is stored as 13, and -1 as -4.
            setTickedProgress(progress + ((progress >= 0) ? 3 : -3), fromUser);
        }
    }

    public void setMax(int max) {
        this.max = max;
        // Recomputes percent for the new range; the stored progress itself is kept as it is.
        updatePercent();
    }

    private Handler handler = new Handler();

    private Runnable hideBubbleTask = new CenterSeekBarResetRunnable(this);

    public void setTickedProgress(int progress, boolean fromUser) {
        int oldProgress = this.progress;

        // The dead band is checked first, then the value is clamped to ±getMaxInner; with max 100,
        // 2 becomes 0 and 200 becomes 103.
        if (Math.abs(progress) <= 3) {
            this.progress = 0;
        } else if (progress < -getMaxInner()) {
            this.progress = -getMaxInner();
        } else if (progress > getMaxInner()) {
            this.progress = getMaxInner();
        } else {
            this.progress = progress;
        }

        updatePercent();

        // The listener call and the redraw happen only when the stored value really changes, so
        // repeated moves within one step stay silent.
        if (oldProgress != this.progress) {
            listener.onProgressChanged(this, this.progress, fromUser);
            invalidate();
        }
    }

    /**
     * Listener that ignores every callback; the NULL default is built from it.
     */
    public static class NoOpSeekBarListener implements SeekBarListener {
        @Override
        public void onProgressChanged(CenterSeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onDragStart(CenterSeekBar seekBar) {
        }

        @Override
        public void onDragEnd(CenterSeekBar seekBar) {
        }
    }
}
