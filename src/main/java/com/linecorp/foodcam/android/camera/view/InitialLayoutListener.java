/*
 * One-shot global layout listener. On the first layout pass it unregisters itself, records the
 * fragment's root view as measured and tells the bottom layout that the camera is ready.
 */
package com.linecorp.foodcam.android.camera.view;

import android.view.ViewTreeObserver;

import unnamed.ViewHeightHelper;

class InitialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CameraTakeFragment fragment;
    InitialLayoutListener(CameraTakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first keeps later layout passes from repeating the ready call.
        fragment.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ViewHeightHelper.setMeasuredView(fragment.rootView);
        fragment.bottomLayout.onCameraReady();
    }
}
