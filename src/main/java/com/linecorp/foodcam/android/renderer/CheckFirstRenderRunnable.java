/*
 * Runnable that, when run, calls the render view's first-render listener if one is set, and logs a
 * warning marking that the callback fired.
 */
package com.linecorp.foodcam.android.renderer;

import com.linecorp.kuru.utils.KuruLogging;

class CheckFirstRenderRunnable implements Runnable{
    final BaseRenderView renderView;

    CheckFirstRenderRunnable(BaseRenderView renderView) {
        this.renderView = renderView;
    }

    @Override
    public void run() {
        if (renderView.firstRenderListener != null) {
            renderView.firstRenderListener.onFirstRender();
            KuruLogging.K_LOG.warn("=== GLWrapper.checkFirstRender2 ===");
        }
    }
}
