/*
 * Forwards a tap to the UI controller's onControlClicked, reading the fragment's controller at
 * click time.
 */
package com.linecorp.foodcam.android.camera.view;

import android.view.View;

class ControlClickListener implements View.OnClickListener {
    final CameraTakeFragment fragment;

    ControlClickListener(CameraTakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.controller.getUiController().onControlClicked();
    }
}
