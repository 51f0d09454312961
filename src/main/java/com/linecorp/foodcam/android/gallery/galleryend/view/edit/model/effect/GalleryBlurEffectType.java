/*
 * Lists the blur modes a blur model can be in. OFF is the mode that GalleryBlurEffectModel counts
 * as unedited, and isCircle, isLinear and isOff each test for a single constant.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect;

public enum GalleryBlurEffectType {
    OFF(0),
    CIRCLE(1),
    LINE(2);

    private final int value;

    private GalleryBlurEffectType(int value) {
        this.value = value;
    }

    public boolean isCircle() {
        return this.equals(GalleryBlurEffectType.CIRCLE);
    }

    public boolean isLinear() {
        return this.equals(GalleryBlurEffectType.LINE);
    }
    public boolean isOff() {
        return this.equals(GalleryBlurEffectType.OFF);
    }
}
