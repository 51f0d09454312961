/*
 * Forwards clicks on the splash close button to the owning SplashFragment's onClickCloseButton,
 * passing the clicked view through unchanged.
 */
package com.linecorp.foodcam.android.splash;

import android.view.View;

import unnamed.ClickListenerBase;

class CloseButtonListener extends ClickListenerBase {
    final SplashFragment fragment;

    CloseButtonListener(SplashFragment_ViewBinding viewBinding, SplashFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.onClickCloseButton(v);
    }
}
