/*
 * Runs when the agreement panel's slide-down animation ends. It notifies the banner manager's
 * listener, then fades the AgreementView's whole root to GONE, so the overlay disappears only
 * after the panel has slid away.
 */
package com.linecorp.foodcam.android.camera.view.agreementlayout;

import android.view.View;
import android.view.animation.Animation;

import unnamed.AnimationListenerAdapter;
import unnamed.BannerManager;
import unnamed.ViewAnimationHelper;

class HideAnimationListener extends AnimationListenerAdapter
{
    final AgreementView agreementView;

    HideAnimationListener(AgreementView agreementView) {
        this.agreementView = agreementView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        BannerManager.INSTANCE.notifyListener();
        ViewAnimationHelper.setVisibilityWithFade(agreementView.rootView, View.GONE, true, 300);
    }
}
