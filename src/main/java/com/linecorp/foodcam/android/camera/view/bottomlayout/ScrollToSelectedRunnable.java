package com.linecorp.foodcam.android.camera.view.bottomlayout;

/**
 * Centres the filter list on the selected filter once the list has been laid out.
 */
class ScrollToSelectedRunnable implements Runnable {
    final BaseCameraBottomTypeLayout baseLayout;

    ScrollToSelectedRunnable(BaseCameraBottomTypeLayout baseLayout) {
        this.baseLayout = baseLayout;
    }

    @Override
    public void run() {
        baseLayout.scrollFilterToSelected();
    }
}
