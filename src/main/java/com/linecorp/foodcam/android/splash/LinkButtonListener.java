/*
 * Forwards clicks on the splash link view to the owning SplashFragment's onClickLinkView, passing
 * the clicked view through unchanged.
 */
package com.linecorp.foodcam.android.splash;

import android.view.View;

import unnamed.ClickListenerBase;

class LinkButtonListener extends ClickListenerBase {
    final SplashFragment fragment;

    LinkButtonListener(SplashFragment_ViewBinding viewBinding, SplashFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.onClickLinkView(v);
    }
}
