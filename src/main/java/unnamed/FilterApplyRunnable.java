/*
 * When run, applies the stored filter model to the renderer's effect renderer. It first sets the
 * filter with false as the second argument, then sets the blend percent from the model's
 * filterPowerEdit value.
 */
package unnamed;

import com.linecorp.foodcam.android.filter.model.FoodFilterModel;

class FilterApplyRunnable implements Runnable {

    final VideoEditRenderer         renderer;
    final FoodFilterModel           filterModel;


    FilterApplyRunnable(VideoEditRenderer renderer, FoodFilterModel filterModel) {
        this.renderer = renderer;
        this.filterModel = filterModel;
    }

    @Override
    public void run() {
        this.renderer.effectRenderer.setFilter(this.filterModel, false);
        this.renderer.effectRenderer.setBlendPercent(this.filterModel.filterPowerEdit);
    }
}
