/*
 * Stand-in for the rendering engine's com.linecorp.kuru.impl.FoodieRenderParams: the app-specific
 * render settings sent to the render chain (the selected blur type).
 */
package com.linecorp.kuru.impl;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryBlurEffectModel;

public class FoodieRenderParams {
    /** Ordinal of GalleryBlurEffectType; 0 is OFF. */
    public int blurType = 0;

    public int getBlurType() {
        return blurType;
    }

    public void setBlurType(int blurType) {
        this.blurType = blurType;
    }

    /** A null model or type leaves blur off. */
    public void setBlurModel(GalleryBlurEffectModel model) {
        blurType = (model == null || model.type == null) ? 0 : model.type.ordinal();
    }

    public void set(FoodieRenderParams other) {
        if (other != null) {
            blurType = other.blurType;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return blurType == ((FoodieRenderParams) o).blurType;
    }

    @Override
    public int hashCode() {
        return blurType;
    }
}
