/*
 * Models an effect with a single integer strength, such as brightness or contrast. A ratio set at
 * construction scales what getPower returns, but isEdited and init work on the raw stored value.
 * The constructors differ only in whether they also set an initial power or a ratio.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect;

public class GalleryPowerEffectModel extends GalleryBaseEffectModel {

    private int power;
    // getPower()에서 저장된 파워에 곱해지는 배율
    private float ratio = 1.0f;

    /**
     * Every constructor sets this to 0.
     */
    final int POWER_INIT_VALUE;

    public GalleryPowerEffectModel(GalleryEffectType galleryEffectType){
        this.POWER_INIT_VALUE = 0;
        this.power = POWER_INIT_VALUE;
        this.galleryEffectType = galleryEffectType;
    }


    public void setPower(int power)
    {
        this.power = power;
    }


    public int getPower()
    {
        // The cast truncates toward zero: power 7 with ratio 0.5 gives 3.5, which returns 3.
        return  (int)(this.power*this.ratio);
    }

    public GalleryPowerEffectModel(GalleryEffectType galleryEffectType, int power)
    {
        this.POWER_INIT_VALUE = 0;
        this.power = POWER_INIT_VALUE;
        this.galleryEffectType = galleryEffectType;

        this.power = power;
    }

    /**
     * A model built with ratio 0.5 and then given power 50 returns 25 from getPower.
     */
    public GalleryPowerEffectModel(GalleryEffectType galleryEffectType, float ratio)
    {
        this.POWER_INIT_VALUE = 0;
        this.power = POWER_INIT_VALUE;
        this.galleryEffectType = galleryEffectType;
        this.ratio = ratio;
    }

    @Override
    public GalleryPowerEffectModel clone() {
        try {
            return (GalleryPowerEffectModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void init() {
        // Resets power only. The ratio set at construction stays.
        power = POWER_INIT_VALUE;
    }

    @Override
    public boolean isEdited() {
        // Tests the raw power, so power 1 with ratio 0.5 counts as edited even though getPower
        // returns 0.
        return power != POWER_INIT_VALUE;
    }

    @Override
    public GalleryBaseEffectModel deepCopy() {
        return clone();
    }
}
