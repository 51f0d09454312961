/*
 * Runnable that hides a CenterSeekBar's value bubble by clearing the owner's showBubble flag and
 * calling invalidate so the owner redraws.
 */
package com.linecorp.foodcam.android.infra.widget;

class CenterSeekBarResetRunnable implements Runnable {
    final CenterSeekBar owner;

    CenterSeekBarResetRunnable(CenterSeekBar owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.showBubble = false;
        this.owner.invalidate();
    }
}
