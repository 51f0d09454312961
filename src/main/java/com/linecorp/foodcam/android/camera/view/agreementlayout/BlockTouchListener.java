/*
 * Touch handler that reports every event as consumed, so touches on the view it is set on go no
 * further.
 */
package com.linecorp.foodcam.android.camera.view.agreementlayout;

import android.view.MotionEvent;
import android.view.View;

class BlockTouchListener implements View.OnTouchListener {

    BlockTouchListener(AgreementView agreementView) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
