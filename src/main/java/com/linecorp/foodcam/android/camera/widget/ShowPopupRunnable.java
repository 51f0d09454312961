/*
 * Wraps a call to the held seek bar's showPopup so that it can be posted and run later.
 */
package com.linecorp.foodcam.android.camera.widget;

class ShowPopupRunnable implements Runnable {
    final CustomSeekBar owner;

    ShowPopupRunnable(CustomSeekBar seekBar) {
        this.owner = seekBar;
    }

    @Override
    public void run() {
        owner.showPopup();
    }
}
