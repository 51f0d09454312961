/*
 * Turns UI controller events into refreshes of one CameraTopBarView through its static update
 * helpers. Camera opened and camera changed both refresh layout, flash and switch buttons.
 * More-menu toggles and changes refresh the more button, then the other buttons. Timer, background
 * and button-state events refresh only their own part.
 */
package com.linecorp.foodcam.android.camera.view;

import android.view.View;

import unnamed.FilterListener;

class CameraEventAdapter extends FilterListener {
    final CameraTopBarView topBarView;

    CameraEventAdapter(CameraTopBarView topBarView) {
        this.topBarView = topBarView;
    }

    /**
     * Hiding the top menu leaves the switch button as the only one of these three that is visible.
     */
    @Override
    public void onTopMenuHidden() {
        topBarView.aspectRatioButton.setVisibility(View.GONE);
        topBarView.moreButton.setVisibility(View.GONE);
        topBarView.switchButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCameraChanged() {
        CameraTopBarView.updateLayout(topBarView);
        CameraTopBarView.updateFlashButton(topBarView);
        CameraTopBarView.updateSwitchButton(topBarView);
    }

    @Override
    public void onCameraOpened() {
        CameraTopBarView.updateLayout(topBarView);
        CameraTopBarView.updateFlashButton(topBarView);
        CameraTopBarView.updateSwitchButton(topBarView);
    }

    @Override
    public void onMoreMenuToggled(boolean a) {
        CameraTopBarView.updateMoreButton(topBarView);
        CameraTopBarView.updateButtons(topBarView);
    }

    @Override
    public void onMoreMenuChanged() {
        CameraTopBarView.updateMoreButton(topBarView);
        CameraTopBarView.updateButtons(topBarView);
    }

    @Override
    public void onButtonStateChanged() {
        CameraTopBarView.updateButtons(topBarView);
    }

    @Override
    public void onBackgroundChanged() {
        topBarView.updateBackground();
    }

    @Override
    public void onTimerChanged() {
        CameraTopBarView.updateTimerButton(topBarView);
    }

    /**
     * State changes cause no top-bar update here.
     */
    @Override
    public void onStateChanged() {
    }
}
