/*
 * Custom seek bar view that draws a thin track, a progress fill, a thumb drawable, an optional
 * default-value marker and the progress number above the thumb. onLayout computes trackRect from
 * the view size, and setTickedProgress clamps and snaps progress and updates percent. onDraw
 * places everything from trackRect and percent, so layout must run before drawing gives sensible
 * positions. Touch handling maps the finger's x onto progress, reports start, change and stop to
 * the OnPowerChangeListener, and after a release posts hideValueTask one second later.
 * setSeekbarType reruns init to switch between the white and gray sets of paints and thumb.
 */
package com.linecorp.foodcam.android.infra.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.hcy.demo.R;
import com.linecorp.foodcam.android.FoodApplication;

import unnamed.DensityUtil;

public class FoodiePowerSeekBar extends View {

    /**
     * Listener whose callbacks all do nothing; a shared instance stands in whenever no listener is
     * set, so the notify calls never need a null check.
     */
    public static class NoOpPowerSeekBarListener implements OnPowerChangeListener {

        @Override
        public void onStopTrackingTouch(FoodiePowerSeekBar seekBar) {}

        @Override
        public void onProgressChanged(FoodiePowerSeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(FoodiePowerSeekBar seekBar) {}
    }

    public interface OnPowerChangeListener {

        void onStopTrackingTouch(FoodiePowerSeekBar seekBar);

        void onProgressChanged(FoodiePowerSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(FoodiePowerSeekBar seekBar);
    }

    public enum SeekbarType {
        WHITE,
        GRAY
    }

    /**
     * Shared no-op listener installed by both constructors, and by setOnSeekBarChangeListener when
     * it is given null.
     */
    private static final OnPowerChangeListener NULL = new NoOpPowerSeekBarListener();

    /**
     * Default position as a fraction of the track. It places the marker, and multiplied by 100 it
     * is the progress value that nearby requests snap to.
     */
    private float defaultValue;

    private int max;
    private int progress;
    /**
     * Fraction progress / max, cached by updatePercent; onDraw reads only this, not progress, to
     * place the thumb and the fill.
     */
    private float percent;

    SeekbarType seekbarType;

    private Drawable thumb;
    private Drawable defaultMarker = null;

    private Paint trackPaint;
    private Paint trackBackPaint;
    private Paint progressPaint;
    private Paint textPaint;
    private RectF trackRect;
    private RectF progressRect;

    private Rect thumbBounds;
    private Rect defaultMarkerBounds;

    private RectF trackRoundRect;
    private float cornerRadius;

    private OnPowerChangeListener listener;

    private float barHeight;

    private float horizontalPadding;

    private Runnable hideValueTask;
    private Handler handler;

    /**
     * While true, onDraw draws the progress number above the thumb.
     */
    boolean showValueText;

    /**
     * Paints and rects are created once here, so onDraw allocates nothing besides the temporary
     * Rect in snapToPixels; seekbarType is set to GRAY before init reads it.
     */
    public FoodiePowerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        trackRect = new RectF();
        progressRect = new RectF();

        thumbBounds = new Rect();
        defaultMarkerBounds = new Rect();

        trackRoundRect = new RectF();

        max = 100;
        progress = 0;
        percent = 0;
        seekbarType = SeekbarType.GRAY;

        listener = NULL;
        handler = new Handler();

        hideValueTask = new PowerSeekBarResetTask(this);

        init();

    }

    /**
     * Expands the rectangle outward to whole-pixel edges, so the drawn rectangle covers whole
     * pixels: (2.3, 4.6, 10.2, 6.1) becomes (2, 4, 11, 7).
     */
    private void snapToPixels(RectF rect) {
        Rect temp = new Rect();
        rect.roundOut(temp);
        rect.set(temp);
    }

    /**
     * Sets sizes from density-independent values and picks colours and the thumb by seekbarType.
     * It also resets defaultMarker to null, so every call, including the one from setSeekbarType,
     * removes any marker.
     */
    private void init() {
        cornerRadius = DensityUtil.toPixels(1.0F);
        trackPaint.setStyle(Paint.Style.FILL);
        trackBackPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(DensityUtil.toPixels(14.0F));
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        textPaint.setTextAlign(Paint.Align.CENTER);

        horizontalPadding = DensityUtil.toPixels(8.0F);
        defaultMarker = null;

        barHeight = DensityUtil.toPixels(2.0F);

        // Only WHITE gets the white set; GRAY and a null type both fall to the else branch.
        if (seekbarType == SeekbarType.WHITE) {
            trackPaint.setColor(Color.parseColor("#19ffffff"));
            trackBackPaint.setColor(Color.parseColor("#19ffffff"));
            progressPaint.setColor(ContextCompat.getColor(FoodApplication.getContext(), R.color.push_notification_dot));
            textPaint.setColor(ContextCompat.getColor(FoodApplication.getContext(), R.color.push_notification_dot));
            thumb = getResources().getDrawable(com.hxt.caizhuanxianji.R.drawable.filter_adjust_circle_white);
        } else {
            trackPaint.setColor(Color.parseColor("#19333333"));
            trackBackPaint.setColor(Color.parseColor("#19333333"));
            progressPaint.setColor(ContextCompat.getColor(FoodApplication.getContext(),
                    com.hxt.caizhuanxianji.R.color.primary_color));
            textPaint.setColor(ContextCompat.getColor(FoodApplication.getContext(),
                    com.hxt.caizhuanxianji.R.color.primary_color));
            thumb = getResources().getDrawable(com.hxt.caizhuanxianji.R.drawable.filter_adjust_circle_black);
        }
    }

    /**
     * The guard avoids dividing by a max of zero. For example, progress 30 with max 100 gives a
     * percent of 0.3.
     */
    private void updatePercent() {
        if (getMaxInner() == 0) {
            percent = 0;
            return;
        }
        percent = ((float) progress) / getMaxInner();
    }

    public void notifyTrackingStart() {
        listener.onStartTrackingTouch(this);
    }

    /**
     * Stopping always schedules the value text to hide, even when the gesture changed nothing.
     */
    public void notifyTrackingStop() {
        listener.onStopTrackingTouch(this);

        scheduleHide();
    }

    /**
     * Removing the pending task first keeps at most one hide queued, so each call restarts the
     * full 1000 ms delay.
     */
    public void scheduleHide() {
        handler.removeCallbacks(hideValueTask);
        handler.postDelayed(hideValueTask, 1000);
    }

    public void showValue() {
        showValueText = true;
        invalidate();
    }

    public void handleTouchDown(MotionEvent event) {
        showValue();
        notifyTrackingStart();
    }

    /**
     * Forwards the touch hotspot to the thumb so its hotspot-aware state effects follow the touch
     * point.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        thumb.setHotspot(x, y);
    }

    public float getDefaultFilterValue() {
        return defaultValue;
    }

    public int getEffectiveProgress() {
        return progress;
    }

    public int getMaxInner() {
        return max;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        thumb.jumpToCurrentState();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        float percent = this.percent;
        // Centres the thumb on the progress point. With track left 32, width 400, percent 0.25 and
        // a 40 px thumb, x = 32 + 100 − 20 = 112; the integer halving drops half a pixel for odd
        // widths.
        float currentThumbPosX = (int) ((trackRect.left + percent * trackRect.width()) - (thumb.getIntrinsicWidth() / 2));
        // The thumb is centred vertically in the whole view, independent of the track rect.
        float currentThumbPosY = (getHeight() - thumb.getIntrinsicHeight()) / 2;

        thumbBounds.set((int) currentThumbPosX, (int) currentThumbPosY,
                (int) currentThumbPosX + thumb.getIntrinsicWidth(), (int) currentThumbPosY + thumb.getIntrinsicHeight());
        thumb.setBounds(thumbBounds);

        if (defaultMarker != null) {
            // The marker sits at defaultValue of the track width and is raised 7 dp above the
            // vertically centred position.
            float defaultMarkerPosX = (int) ((trackRect.width() * defaultValue)
                    - (defaultMarker.getIntrinsicWidth() / 2) + trackRect.left);
            float defaultMarkerPosY = (getHeight() - defaultMarker.getIntrinsicHeight()) / 2 - DensityUtil.toPixels(7.0F);
            defaultMarkerBounds.set((int) defaultMarkerPosX, (int) defaultMarkerPosY,
                    (int) defaultMarkerPosX + defaultMarker.getIntrinsicWidth(),
                    (int) defaultMarkerPosY + defaultMarker.getIntrinsicHeight());
            defaultMarker.setBounds(defaultMarkerBounds);
        }

        float top = trackRect.top;
        float bottom = trackRect.bottom;
        progressRect.setEmpty();
        // The fill runs from the track's left edge to the thumb's centre point and is rebuilt on
        // every frame from percent.
        progressRect.set(trackRect.left, top, trackRect.left + trackRect.width() * this.percent, bottom);
        snapToPixels(progressRect);
        // Both track paints fill the same rounded rect, so their translucent colours are layered
        // before the fill is drawn.
        canvas.drawRoundRect(trackRoundRect, cornerRadius, cornerRadius, trackPaint);
        canvas.drawRoundRect(trackRoundRect, cornerRadius, cornerRadius, trackBackPaint);
        canvas.drawRect(progressRect, progressPaint);

        if (defaultMarker != null) {
            defaultMarker.draw(canvas);
        }

        // The thumb is drawn after the track and the marker so it stays on top.
        thumb.draw(canvas);

        if (showValueText) {
            String value = Integer.toString(getEffectiveProgress());
            // The number is centred horizontally on the thumb and raised 10 dp plus
            // horizontalPadding above the thumb's centre.
            canvas.drawText(value, 0, value.length(), thumbBounds.centerX(),
                    thumbBounds.centerY() - DensityUtil.toPixels(10.0F) - horizontalPadding, textPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The track is barHeight tall and centred vertically in the view.
        float centerY = getHeight() / 2f;
        float top = centerY - barHeight / 2;
        float bottom = barHeight + top;

        // The inset on each side is 8 dp plus horizontalPadding, which is another 8 dp. For
        // example, if that inset comes to 32 px, a 432 px-wide view gets a track from 32 to 400.
        float padding = DensityUtil.toPixels(8.0F) + horizontalPadding;
        float left = padding;
        float right = getWidth() - padding;

        trackRect.set(left, top, right, bottom);
        trackRoundRect.set(left, top, right, bottom);
        RectF rect = trackRoundRect;
        // Only the rounded background rect is snapped; trackRect keeps fractional edges for the
        // thumb and progress maths.
        snapToPixels(rect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar declines the touch so other views can take it.
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleTouchDown(event);
                break;

            case MotionEvent.ACTION_MOVE:
                showValue();

                // Maps finger x to progress. With track left 32, width 400, max 100 and x 232, the
                // result is (200 / 400) × 100 = 50; positions outside the track give values beyond
                // 0..max, which setTickedProgress clamps.
                int dragQuantizedProgress = Math.round((event.getX() - trackRect.left)
                        / trackRect.width() * getMaxInner());
                setTickedProgress(dragQuantizedProgress, true);

                break;

            case MotionEvent.ACTION_UP:
                notifyTrackingStop();
                break;

            // Any other action, such as cancel, is handled like a release; returning true keeps
            // the rest of the gesture coming to this view.
            default:
                notifyTrackingStop();

                break;
        }
        return true;
    }

    public void setDefaultValue(float value) {
        defaultValue = value;
    }

    public void setEffectiveProgress(int newProgress) {
        setEffectiveProgress(newProgress, false);
    }

    /**
     * Percent is recomputed but progress is not re-clamped, so a max below the current progress
     * gives a percent above 1 until the next setTickedProgress.
     */
    public void setMax(int max) {
        this.max = max;
        updatePercent();
    }

    /**
     * Specifies the listener for change event
     *
     * @param listener The listener that will be notified of progress changes.
     */
    public void setOnSeekBarChangeListener(OnPowerChangeListener listener) {
        this.listener = (listener != null) ? listener : NULL;
    }

    /**
     * init replaces the paints' colours and the thumb, and requestLayout then refreshes layout and
     * drawing.
     */
    public void setSeekbarType(SeekbarType type) {
        seekbarType = type;
        init();

        requestLayout();
    }

    /**
     * Clamps newProgress to 0..max before the snap check, then fires the listener and redraws only
     * if the stored value changed. For example, with defaultValue 0.5, requests 49, 50 and 51 all
     * become 50, while 52 stays 52; the snap target is computed with 100, not max.
     */
    public void setTickedProgress(int newProgress, boolean fromUser) {
        int oldProgress = progress;
        if (newProgress > getMaxInner())
            progress = getMaxInner();
        else if (newProgress < 0)
            progress = 0;
        else
            progress = newProgress;

        // snap to the default value when the requested progress is close to it
        if (Math.abs((defaultValue * 100) - newProgress) < 2) {
            // The cast truncates, so a defaultValue of 0.333 snaps to 33.
            progress = (int) (defaultValue * 100);
        }

        updatePercent();

        // Repeated move events at the same spot produce no callbacks or redraws.
        if (oldProgress != progress) {
            listener.onProgressChanged(this, progress, fromUser);
            invalidate();
        }
    }

    /**
     * Every visibility change, including hiding, shows the value and queues its hide one second
     * later.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        showValue();
        invalidate();
        scheduleHide();
    }

    public void setEffectiveProgress(int newProgress, boolean fromUser) {
        // Both branches forward newProgress unchanged, so this behaves as setTickedProgress with
        // its clamping and default snapping.
        if (newProgress == 0) {
            setTickedProgress(0, fromUser);
        } else {
            setTickedProgress(newProgress, fromUser);
        }
    }

    /**
     * Repeats the two-argument constructor's setup; the two must be kept in step.
     */
    public FoodiePowerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        trackRect = new RectF();
        progressRect = new RectF();

        thumbBounds = new Rect();
        defaultMarkerBounds = new Rect();

        trackRoundRect = new RectF();

        max = 100;
        progress = 0;
        percent = 0;
        seekbarType = SeekbarType.GRAY;

        listener = NULL;
        handler = new Handler();

        hideValueTask = new PowerSeekBarResetTask(this);

        init();

    }
}
