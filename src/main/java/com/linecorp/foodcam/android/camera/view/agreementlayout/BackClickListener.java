/*
 * Click handler for the viewer's back button that finishes the viewer activity it was built with.
 */
package com.linecorp.foodcam.android.camera.view.agreementlayout;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final AgreementContentViewer contentViewer;

    BackClickListener(AgreementContentViewer contentViewer) {
        this.contentViewer = contentViewer;
    }

    @Override
    public void onClick(View view) {
        contentViewer.finish();
    }

}
