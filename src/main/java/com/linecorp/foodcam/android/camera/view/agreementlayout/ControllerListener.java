/*
 * Filter listener that AgreementView registers with the UI controller; its shutter-press handler
 * does nothing.
 */
package com.linecorp.foodcam.android.camera.view.agreementlayout;

import unnamed.FilterListener;

class ControllerListener extends FilterListener {

    ControllerListener(AgreementView agreementView) {
    }

    @Override
    public void onShutterPressed() {
        // 아무 동작도 하지 않는다.
    }
}
