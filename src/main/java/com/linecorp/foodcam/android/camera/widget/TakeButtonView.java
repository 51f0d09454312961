/*
 * Draws the round shutter button and animates its scale and vertical offset. onSizeChanged sets
 * the center and a radius of half the shorter side. animateTo and resetAnimation drive scale and
 * offsetY through ValueAnimators and publish the resulting on-screen circle bounds through
 * applyBounds. onDraw picks one of three looks: timer mode shows a ring with a stop icon, and
 * photo mode or idle video shows a ring with a dot that setMode fades and slides. Recording shows
 * a progress ring with a pause icon, and it keeps requesting redraws through the
 * DelayedInvalidator while filling or paused.
 */
package com.linecorp.foodcam.android.camera.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.hxt.caizhuanxianji.R;

import unnamed.BoundsSubject;
import unnamed.DensityUtil;

public class TakeButtonView extends AppCompatImageView {
    private float centerX, centerY, radius;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float strokeWidth = 0;
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint darkFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint whiteFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 0 in photo mode and 1 in video mode once setMode's animation ends; drawDot uses it for both
     * the dot's opacity and its horizontal position.
     */
    private float dotAlpha = 0;
    private BoundsSubject<Rect> boundsSubject;
    /**
     * Last targets from animateTo, kept so refreshBounds republishes the destination bounds after
     * a resize instead of the in-flight animated values.
     */
    private float targetOffset = 0;
    private float targetScale = 1;
    /**
     * Current animated values that onDraw and drawDot apply.
     */
    private float offsetY = 0;
    private float scale = 1;
    private ValueAnimator scaleAnimator = new ValueAnimator();
    private ValueAnimator offsetAnimator = new ValueAnimator();
    private ValueAnimator modeAnimator = new ValueAnimator();
    private Rect bounds = new Rect();

    public enum CaptureStatus {NORMAL, RECORDING}
    public enum CaptureMode {PHOTO, VIDEO}
    /**
     * 0 while not paused; otherwise the elapsedRealtime at which recording paused, which freezes
     * the progress and makes it pulse.
     */
    private long pauseTime;
    private CaptureStatus status = CaptureStatus.NORMAL;
    private CaptureMode mode = CaptureMode.PHOTO;
    private Drawable timerStopIcon;
    private Drawable videoPauseIcon;

    private boolean timerMode = false;
    private boolean targeted = false;
    private float buttonHalfSize;
    private int whiteColor = Color.WHITE;
    private int parallelColor;
    private final Paint progressTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path progressPath = new Path();
    private final RectF progressRect = new RectF();
    /**
     * startTime is compared against SystemClock.elapsedRealtime in onDraw; a duration of 0
     * disables the progress sweep and its redraw loop.
     */
    private long startTime = 0;
    private long duration = 0;
    /**
     * Keeps at most one pending redraw, posted 5 ms ahead, for the recording loop.
     */
    private final DelayedInvalidator invalidator = new DelayedInvalidator(5, this);

    public TakeButtonView(Context context) {
        super(context, null, 0);
        init();
    }

    public TakeButtonView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init();
    }

    public TakeButtonView(Context context, AttributeSet attrs, int defStyh) {
        super(context, attrs, defStyh);
        init();
    }

    private void init() {
        strokeWidth = DensityUtil.dpToPx(3);
        // The stop and pause icons are drawn as a 45 dp square centered on the button.
        buttonHalfSize = DensityUtil.dpToPx(45) / 2;

        dotPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(0xFF505050);
        ringPaint.setStrokeWidth(strokeWidth);

        progressTrackPaint.setStyle(Paint.Style.STROKE);
        progressTrackPaint.setColor(0x1A2C2C2C);
        progressTrackPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.FILL);
        // This color's zero alpha never reaches the canvas, because onDraw sets the paint's alpha
        // on every frame before drawing.
        progressPaint.setColor(0x00FF3C4A);

        darkFillPaint.setStyle(Paint.Style.FILL);
        darkFillPaint.setColor(0xFF505050);
        whiteFillPaint.setStyle(Paint.Style.FILL);
        whiteFillPaint.setColor(Color.WHITE);
        timerStopIcon = getResources().getDrawable(R.drawable.take_btn_timer_stop);

        videoPauseIcon = getResources().getDrawable(R.drawable.take_btn_video_pause);
    }

    private void refreshBounds() {
        // The targets apply only while an animateTo is in effect; resetAnimation clears targeted,
        // so scale 1 and offset 0 are published.
        applyBounds(targeted ? targetScale : 1.0f, targeted ? targetOffset : 0.0f);
    }

    public void setTimerMode(boolean on) {
        timerMode = on;
        invalidate();
    }

    public void resetAnimation(long duration) {
        targeted = false;
        refreshBounds();
        // Both animations start from the current values, so a reset during an animateTo continues
        // smoothly from where it is.
        startAnimator(scaleAnimator, scale, 1.0f, duration, animation -> {
            scale = (float) animation.getAnimatedValue();
            invalidate();
        });
        startAnimator(offsetAnimator, offsetY, 0.0f, duration, animation -> {
            offsetY = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    public void animateTo(float scale, float offset, long duration) {
        targeted = true;
        targetScale = scale;
        targetOffset = offset;
        applyBounds(scale, offset);
        startAnimator(scaleAnimator, this.scale, scale, duration, animation -> {
            this.scale = (float) animation.getAnimatedValue();
            invalidate();
        });
        startAnimator(offsetAnimator, offsetY, offset, duration, animation -> {
            offsetY = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    public float getRadius() {
        return radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // while paused, the progress arc fades out and back in once per second
        if (pauseTime != 0) {
            // Example: 250 ms into a second gives 1 - 0.35 = 0.65, alpha 165; at 500 ms the ratio
            // bottoms at 0.3, alpha 76; by 999 ms it climbs back to about 0.9986.
            long ava = (SystemClock.elapsedRealtime() - pauseTime) % 1000;
            float ratio;
            if (ava <= 500) {
                float value = ava * -0.0014f + 1.0f;
                ratio = value;
            } else {
                float value = ava * 0.0014f - 0.4f;
                ratio = value;

            }
            int alfa = (int) (ratio * 255);
            progressPaint.setAlpha(alfa);
        } else {
            progressPaint.setAlpha(255);

        }

        if (timerMode) {
            // Subtracting half the stroke width keeps the centered stroke inside the scaled circle
            // of radius radius * scale.
            canvas.drawCircle(centerX, centerY + offsetY, radius * scale - strokeWidth / 2, ringPaint);
            if (timerStopIcon != null) {
                timerStopIcon.setBounds(new Rect((int) (centerX - buttonHalfSize), (int) ((centerY + offsetY) - buttonHalfSize), (int) (centerX + buttonHalfSize), (int) ((centerY + offsetY) + buttonHalfSize)));
                timerStopIcon.draw(canvas);
            }
        } else {
            if (mode == CaptureMode.PHOTO) {
                canvas.drawCircle(centerX, centerY + offsetY, radius * scale - strokeWidth / 2, ringPaint);
                drawDot(canvas);
            } else if (status == CaptureStatus.NORMAL && mode == CaptureMode.VIDEO) {
                canvas.drawCircle(centerX, centerY + offsetY, radius * scale - strokeWidth / 2, ringPaint);
                drawDot(canvas);
            } else {
                // Recording look: the local centerY already includes offsetY, while progressRect
                // below reads this.centerX, which holds the same x value.
                float centerX = this.centerX;
                float centerY = this.centerY + this.offsetY;
                float radius = this.radius * scale;
                float ringRadius = radius - strokeWidth / 2;
                float fillRadius = radius - strokeWidth;

                float percent = 0;
                if (0 != duration) {
                    if (0 == pauseTime) {
                        // Example: startTime 1000, now 4000 and duration 10000 give 30 percent and
                        // a 108 degree sweep; while paused, pauseTime replaces now, so the sweep
                        // stays fixed.
                        percent = Math.max(0, Math.min(100, (float) ((SystemClock.elapsedRealtime() - startTime) * 100) / duration));
                    } else {
                        percent = Math.max(0, Math.min(100, (float) ((pauseTime - startTime) * 100) / duration));
                    }

                }

                // Redraws stop only when duration is 0, or when the sweep is full and not paused;
                // a paused sweep keeps redrawing so the alpha pulse stays animated.
                if (100 <= percent && 0 == pauseTime || 0 == duration) {
                } else {
                    invalidator.invalidate();
                }

                canvas.drawCircle(centerX, centerY,ringRadius, progressTrackPaint);
                float mdradius = radius - strokeWidth;

                progressRect.set(this.centerX - radius, centerY - radius, this.centerX + radius, centerY + radius);
                int count = canvas.save();
                progressPath.addCircle(this.centerX, centerY, mdradius, Path.Direction.CW);
                // The pie is drawn at the full radius and then covered by the inner disc of radius
                // minus strokeWidth, so only an outer band strokeWidth wide shows progress.
                canvas.drawArc(progressRect, -90, percent * 360 / 100, true, progressPaint);
                canvas.drawCircle(this.centerX, centerY, fillRadius, innerPaint);
                if (videoPauseIcon != null) {
                    videoPauseIcon.setBounds(new Rect((int) (centerX - buttonHalfSize), (int) (centerY - buttonHalfSize), (int) (centerX + buttonHalfSize), (int) (centerY + buttonHalfSize)));
                    videoPauseIcon.draw(canvas);
                }
                progressPath.reset();
                canvas.restoreToCount(count);
            }
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int m2 = Math.min(w, h);

        DensityUtil.dpToPx(3);

        // The radius is half the shorter side, so the circle fits a non-square view; bounds are
        // republished because they derive from center and radius.
        centerX = w / 2f;
        centerY = h / 2f;
        radius = m2 / 2f;
        refreshBounds();
    }

    public void setColorParallel(int parallel) {
        parallelColor = parallel;
    }

    public void setColorWhite(int white) {
        whiteColor = white;
        innerPaint.setStyle(Paint.Style.FILL);
        innerPaint.setColor(whiteColor);
        invalidate();
    }

    /**
     * Acts only on a real change. The single mode animator is reused: its old listener is removed
     * and its run cancelled. Then dotAlpha goes from 0 to 1 for video or from 1 to 0 for photo,
     * over 200 ms, or over 0 ms to jump straight to the end.
     */
    public void setMode(CaptureMode mode, boolean animation) {
        if (this.mode != mode) {
            this.mode = mode;

            modeAnimator.removeAllUpdateListeners();
            modeAnimator.cancel();

            ValueAnimator.AnimatorUpdateListener listener = animation1 -> {
                dotAlpha = (float) animation1.getAnimatedValue();
                invalidate();
            };
            if (mode == CaptureMode.VIDEO) {
                modeAnimator.setFloatValues(0.0f, 1.0f);
            } else {
                modeAnimator.setFloatValues(1.0f, 0.0f);
            }
            modeAnimator.addUpdateListener(listener);
            modeAnimator.setDuration(animation ? 200 : 0);
            modeAnimator.start();
        }
    }

    public void setStatus(CaptureStatus status) {
        this.status = status;
        invalidate();
    }

    /**
     * All three times must come from SystemClock.elapsedRealtime, and pauseTime 0 means running;
     * this delayed invalidation starts the redraw loop that the recording look continues.
     */
    public void setTimer(long startTime, long dur, long pauseTime) {
        this.startTime = startTime;
        this.duration = dur;
        this.pauseTime = pauseTime;
        invalidator.invalidate();

    }

    /**
     * Picks the inner disc color of the recording look: parallelColor when top, otherwise the
     * color from setColorWhite.
     */
    public void setTopView(boolean top) {
        if (top) {
            innerPaint.setColor(parallelColor);
        } else {
            innerPaint.setColor(whiteColor);
        }
        invalidate();
    }

    private void drawDot(Canvas canvas) {
        float cx = centerX;
        float cy = centerY + offsetY;
        float r = radius * scale;
        // Example with r = 60: dotAlpha 0 puts the dot 60 px right of center and fully
        // transparent, 0.5 puts it 30 px right at half opacity, and 1 centers it opaque.
        cx += r - r * dotAlpha;
        final float dotRadius = DensityUtil.dpToPx(12) * scale;
        dotPaint.setColor(Color.argb((int) (dotAlpha * 255), 255, 0, 90));
        // The dot's drawn radius is half of dotRadius, so 6 dp times scale.
        canvas.drawCircle(cx, cy, dotRadius * 0.5f, dotPaint);
    }

    private void applyBounds(float scale, float offset) {
        Point globalVisibleOrigin = ViewLocator.getGlobalVisibleOrigin(this);
        float cx = centerX;
        float cy = centerY + offset;
        float r = radius * scale;
        // Example: origin (100, 800), center (60, 60), radius 60, scale 1 and offset -20 give cy
        // 40 and bounds (100, 780, 220, 900).
        bounds.set((int) (cx - r) + globalVisibleOrigin.x, (int) (cy - r) + globalVisibleOrigin.y,
                globalVisibleOrigin.x + (int) (cx + r), globalVisibleOrigin.y + (int) (cy + r));
        if (null != boundsSubject) {
            // Subscribers get a copy, so later reuse of the bounds field does not change what they
            // hold.
            boundsSubject.onNext(new Rect(bounds));
        }
    }

    private void startAnimator(ValueAnimator animator, float start, float end, long duration,
                               ValueAnimator.AnimatorUpdateListener updateListener) {
        // Update listeners are removed before cancelling so the old lambda can no longer write its
        // property, letting a new request replace a running one; when start equals end nothing
        // starts and the property already holds the end value.
        animator.removeAllUpdateListeners();
        animator.cancel();

        if (start != end) {
            animator.setFloatValues(start, end);
            animator.setDuration(duration).addUpdateListener(updateListener);
            animator.start();
        }
    }
}
