/*
 * Runnable that captures a filter model and an apply-immediately flag at construction and passes
 * both to the camera renderer's setFilter when it runs, so the renderer call happens on whichever
 * thread executes it.
 */
package com.linecorp.foodcam.android.renderer;

import com.linecorp.foodcam.android.filter.model.FoodFilterModel;

class SetFilterRunnable implements Runnable{
    final KuruRenderView renderView;
    final FoodFilterModel filterModel;
    final boolean applyImmediately;

    SetFilterRunnable(KuruRenderView renderView, FoodFilterModel filterModel_, boolean applyImmediately_) {
        this.renderView = renderView;
        this.filterModel = filterModel_;
        this.applyImmediately = applyImmediately_;
    }

    @Override
    public void run() {
        renderView.getKuruCameraRenderer().setFilter(filterModel, applyImmediately);
    }
}
