/*
 * Closes the splash fragment when playback ends, or after a set number of discontinuity callbacks,
 * logging a timeout in that case.
 */
package com.linecorp.foodcam.android.splash;

import unnamed.EditLogger;

class PlaybackTimeoutListener extends AVFMediaPlayer.PlaybackListenerAdapter {
    final SplashFragment fragment;
    final int maxTicks;
    int tickCount = 0;

    PlaybackTimeoutListener(SplashFragment fragment, int maxTicks){
        this.fragment = fragment;
        this.maxTicks = maxTicks;
    }

    @Override
    public void onDiscontinuity() {
        tickCount++;
        // Equality, not >=, makes the timeout log and dismiss fire once, on exactly the
        // maxTicks-th callback.
        if(tickCount == maxTicks) {
            EditLogger.log("App", "splash", "timeout", String.valueOf(this.fragment.splashData.getId()));
            this.fragment.dismiss();
        }
    }

    @Override
    public void onEnd() {
        this.fragment.dismiss(); //끝나면 닫는다
    }
}
