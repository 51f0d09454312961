/*
 * Shows the recording timer at zero and the record indicator, then starts the record helper, once
 * the filter panel's hide animation ends. BottomStateListener also calls it directly with null
 * when nothing was hidden.
 */
package com.linecorp.foodcam.android.camera.view.bottomlayout;

import android.view.View;
import android.view.animation.Animation;

import unnamed.ActivityChecks;
import unnamed.AnimationListenerAdapter;

class ShowTimerAnimationListener extends AnimationListenerAdapter {
    final BottomStateListener stateListener;

    ShowTimerAnimationListener(BottomStateListener _stateListener) {
        stateListener = _stateListener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        stateListener.baseLayout.videoTimeText.setText(ActivityChecks.formatTime(0));
        stateListener.baseLayout.videoTimeText.setVisibility(View.VISIBLE);
        stateListener.baseLayout.videoRecordImage.setVisibility(View.VISIBLE);
        stateListener.baseLayout.videoRecordHelper.start();
    }
}
