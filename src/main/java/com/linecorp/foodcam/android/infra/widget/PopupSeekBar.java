/*
 * Seek bar that shows a PopupWindow above the thumb while the user drags, and dismisses it after a
 * delay chosen when tracking stops. If the listener passed to setOnSeekBarChangeListener also
 * implements PopupViewProvider, the provider builds the popup view and the listener is wrapped in
 * a PopupSeekBarChangeForwarder. The static handleStartTracking, handleProgressChanged and
 * handleStopTracking take the seek bar, the wrapped listener and the event's SeekBar. The shared
 * fields tracking, progressChangeCount and customizing decide whether the popup shows and how long
 * it lingers.
 */
package com.linecorp.foodcam.android.infra.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import unnamed.DensityUtil;
import unnamed.Logger;

public class PopupSeekBar extends SeekBarCompat {
    private static final Logger LOG = new Logger("PopupSeekBar");
    private PopupWindow popupWindow;
    boolean tracking;
    PopupViewProvider popupProvider;
    private Drawable thumb;
    /**
     * Tick sizes used by setTickedProgress; the array is empty by default, so no snapping happens.
     */
    private int[] tickSizes = new int[0];
    private boolean locationUnknown = false;
    /**
     * When true, the popup lingers 1000 ms after release or refresh instead of closing sooner.
     */
    boolean customizing = false;
    private final int[] popupPosition = new int[2];
    /**
     * The view's window coordinates. The pair −1, −1 means they have not been measured yet, and
     * refreshPopup uses that to defer showing until layout.
     */
    private final int[] windowLocation = new int[]{-1, -1};
    /**
     * Progress callbacks counted during the current drag; one or fewer at release is treated like
     * a tap.
     */
    int progressChangeCount = 0;
    private Handler handler;
    private Runnable dismissTask;
    ProgressListener progressListener;

    public PopupSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new Handler();
        this.dismissTask = () -> this.dismissPopup();
        this.progressListener = new ProgressListener();
        // The overridden setOnSeekBarChangeListener sees a plain listener here and hands it to the
        // superclass. The ProgressListener tick snapping therefore lasts only until another
        // listener replaces it.
        this.setOnSeekBarChangeListener(this.progressListener);
    }

    /**
     * Does nothing unless a drag is being tracked. It then picks the dismiss delay: customizing
     * waits 1000 ms, a drag with at most one progress change waits 400 ms, and anything longer
     * closes at once. Finally it clears the counter and the tracking flag.
     */
    static void handleStopTracking(PopupSeekBar seekBar, SeekBar.OnSeekBarChangeListener listener, SeekBar target) {
        if (seekBar.tracking) {
            listener.onStopTrackingTouch(target);
            PopupSeekBar.PopupState state = PopupSeekBar.PopupState.IMMEDIATELY;
            if (seekBar.customizing) {
                state = PopupSeekBar.PopupState.WATING_CUSTOMIZE;
            } else if (seekBar.progressChangeCount <= 1) {
                state = PopupSeekBar.PopupState.WATING_DEFAULT;
            }
            seekBar.scheduleDismiss(state);
            seekBar.progressChangeCount = 0;
            seekBar.tracking = false;
        }
    }

    /**
     * Walks the ticks with a running offset that grows by 3 for a zero-size tick and by 6
     * otherwise; each tick's range is [offset + size, offset + size + half]. For ticks {0, 10},
     * the first range is 0..3 and snaps to 0. The second range starts at 3 + 10 = 13, runs to 19
     * and snaps to 13 + 3 = 16. A snapped value may fall into a later range and be moved again.
     */
    private void setTickedProgress(int progress) {
        int delta = 0;
        if (this.tickSizes != null) {
            int[] ticks = this.tickSizes;
            int count = ticks.length;

            // snap the progress into the middle of the tick range it falls in
            for (int index = 0; index < count; ++index) {
                int tickSize = ticks[index];
                int tickHalf = tickSize == 0 ? 3 : 6;
                int tickFrom = delta + tickSize;
                delta = delta + tickHalf;
                int tickTo = tickFrom + tickHalf;
                if (progress >= tickFrom && progress <= tickTo) {
                    progress = tickFrom == 0 ? tickFrom : tickFrom + tickHalf / 2;
                }
            }
        }

        // setProgress reports fromUser as false, so ProgressListener does not snap its own result
        // a second time.
        this.setProgress(progress);
    }

    /**
     * Before layout has recorded a window location the popup can't be placed. The request is
     * remembered through locationUnknown and repeated from onLayout.
     */
    public void refreshPopup() {
        this.locationUnknown = this.windowLocation[0] == -1 && this.windowLocation[1] == -1;
        if (!this.locationUnknown) {
            this.showPopup(this.popupProvider);
            this.scheduleDismiss(this.customizing ? PopupSeekBar.PopupState.WATING_CUSTOMIZE : PopupSeekBar.PopupState.IMMEDIATELY);
        }
    }

    public Drawable getThumb() {
        return this.thumb;
    }

    /**
     * Dismissing here means the popup is not left showing after the view leaves its window.
     */
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.dismissPopup();
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The location is refreshed only when the bounds change, and a deferred refreshPopup runs
        // at that point.
        if (changed) {
            this.getLocationInWindow(this.windowLocation);
            if (this.locationUnknown) {
                this.refreshPopup();
            }

        }
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        if (listener instanceof PopupViewProvider) {
            this.popupProvider = (PopupViewProvider) listener;
            PopupSeekBarChangeForwarder forwarder = new PopupSeekBarChangeForwarder(this, listener);
            View view = this.popupProvider.createView(this.getContext());
            PopupWindow window = new PopupWindow(view.getContext());
            window.setBackgroundDrawable(null);
            window.setContentView(view);
            // The value -2 is WRAP_CONTENT for both width and height.
            window.setWindowLayoutMode(-2, -2);
            window.setAnimationStyle(android.R.style.Animation_Dialog);
            // The provider's view must be a TextView, or this cast throws.
            TextView popupText = (TextView) window.getContentView();
            popupText.setTypeface(popupText.getTypeface(), Typeface.BOLD);
            this.popupWindow = window;
            // The popup text width below uses the thumb's intrinsic width, so a thumb must already
            // be set.
            this.setThumb(this.thumb);

            popupText = (TextView) this.popupWindow.getContentView();
            popupText.setWidth(this.thumb.getIntrinsicWidth());
            popupText.setGravity(Gravity.CENTER_HORIZONTAL);
            // Only the forwarder is registered with the superclass; the caller's listener receives
            // events through it.
            super.setOnSeekBarChangeListener(forwarder);
        } else {
            super.setOnSeekBarChangeListener(listener);
            // Clearing the listener closes any visible popup, but the window itself is kept.
            if (listener == null) {
                this.dismissPopup();
            }
        }

    }

    public void setPopupTextColor(int color) {
        if (this.popupWindow != null) {
            try {
                TextView popupText = (TextView) this.popupWindow.getContentView();
                // Also fixes the text size at 14 sp. Nothing happens before a provider listener
                // has created the popup.
                popupText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                popupText.setTextColor(color);
            } catch (Exception e) {
                LOG.warn(e);
            }

        }
    }

    public void setThumb(Drawable d) {
        super.setThumb(d);
        this.thumb = d;
    }

    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only GONE closes the popup; INVISIBLE leaves it showing.
        if (visibility == View.GONE) {
            this.dismissPopup();
        }

    }

    public void dismissPopup() {
        // Failures while dismissing are logged rather than thrown.
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            try {
                this.popupWindow.dismiss();
            } catch (Exception e) {
                LOG.warn(e);
            }

        }
    }

    /**
     * Resets the change count for the new drag, and shows the popup only if tracking is still set
     * after the listener has run.
     */
    static void handleStartTracking(PopupSeekBar seekBar, SeekBar.OnSeekBarChangeListener listener, SeekBar target) {
        seekBar.tracking = true;
        seekBar.progressChangeCount = 0;
        listener.onStartTrackingTouch(target);
        if (seekBar.tracking) {
            seekBar.showPopup(seekBar.popupProvider);
        }
    }

    static void handleProgressChanged(PopupSeekBar seekBar, SeekBar.OnSeekBarChangeListener listener, SeekBar target, int progress, boolean fromUser) {
        if (seekBar.tracking) {
            int count = seekBar.progressChangeCount;
            // The counter saturates at Integer.MAX_VALUE instead of wrapping to a negative value.
            if (count < Integer.MAX_VALUE) {
                count++;
                seekBar.progressChangeCount = count;
            }
            listener.onProgressChanged(target, progress, fromUser);
            // Only user changes move the popup; programmatic ones, including tick snapping through
            // setProgress, leave it in place.
            if (fromUser) {
                seekBar.showPopup(seekBar.popupProvider);
            }
        }
    }

    private void showPopup(PopupViewProvider provider) {
        if (this.popupWindow != null && this.thumb != null) {
            try {
                View popupView = this.popupWindow.getContentView();
                if (provider != null) {
                    provider.updateContent(popupView, this);
                }

                this.getLocationInWindow(this.windowLocation);
                int[] popupPosition = this.popupPosition;
                // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the popup's
                // natural height.
                popupView.measure(0, 0);
                int h = popupView.getMeasuredHeight();
                Rect bounds = this.thumb.getBounds();
                // x is the thumb's centre in this view's coordinates. y is the view's window top
                // plus the thumb centre, minus the popup height and an 11.5 dp gap; for example,
                // window y 600, thumb centre 20, popup 40 and a 23 px gap give 557.
                popupPosition[0] = bounds.centerX();
                popupPosition[1] = this.windowLocation[1] + bounds.centerY() - h - DensityUtil.toPixels(11.5F);
                // An already visible popup is moved in place, and the −1 sizes keep its current
                // size. Otherwise it is shown relative to the root view with no gravity.
                if (this.popupWindow.isShowing()) {
                    this.popupWindow.update(this.popupPosition[0], this.popupPosition[1], -1, -1);
                } else {
                    this.popupWindow.showAtLocation(this.getRootView(), 0, this.popupPosition[0], this.popupPosition[1]);
                }
            } catch (Exception e) {
                LOG.warn(e);
            }

            // Cancels any pending dismiss so the popup stays up while the drag continues.
            this.handler.removeCallbacks(this.dismissTask);
        }
    }

    /**
     * Any pending dismiss is dropped first, so only the latest state decides when the popup
     * closes.
     */
    private void scheduleDismiss(PopupSeekBar.PopupState state) {
        this.handler.removeCallbacks(this.dismissTask);
        if (state == PopupSeekBar.PopupState.WATING_CUSTOMIZE) {
            this.handler.postDelayed(this.dismissTask, 1000L);
        } else if (state == PopupSeekBar.PopupState.WATING_DEFAULT) {
            this.handler.postDelayed(this.dismissTask, 400L);
        } else {
            this.dismissPopup();
        }

    }

    public interface PopupViewProvider {
        View createView(Context context);

        void updateContent(View view, PopupSeekBar seekBar);
    }

    class ProgressListener implements OnSeekBarChangeListener {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                PopupSeekBar.this.setTickedProgress(progress);
            }

        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    public static enum PopupState {
        IMMEDIATELY,
        WATING_DEFAULT,
        WATING_CUSTOMIZE;

        private PopupState() {
        }
    }
}
