/*
 * Lowers a view's alpha to 0.3 on touch-down and restores it to 1 on lift, on cancel, or on a move
 * that isTouchInside rejects; each event then goes on to the view's own onTouchEvent, whose return
 * value is returned.
 */
package com.linecorp.foodcam.android.utils;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * {@link OnTouchListener} that fades the target view if the action is {@link MotionEvent#ACTION_DOWN}.
 *
 */
final class PressFadeTouchListener implements OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            view.setAlpha(0.3f);
            break;
        case MotionEvent.ACTION_MOVE:
            // Moving back inside after a restore does not lower the alpha again; only the next
            // ACTION_DOWN does.
            if (!TouchFeedbackListener.isTouchInside(view, event)) {
                view.setAlpha(1f);
            }
            break;
        case MotionEvent.ACTION_UP:
            view.setAlpha(1f);
            break;
        case MotionEvent.ACTION_CANCEL:
            view.setAlpha(1f);
            break;
        default:
            break;
        }
        return view.onTouchEvent(event);
    }

}
