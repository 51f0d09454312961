/*
 * Models a color tint effect. It has a strength (power) and a ColorType that supplies the RGB
 * values for highlights and shadows, plus two image ids. One instance is created per effect type,
 * for example shadow color or highlight color. Only power decides the edited state, and clone
 * makes a field-by-field copy.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect;

public class GalleryColorEffectModel extends GalleryBaseEffectModel {
    public int power = POWER_INIT_VALUE;

    private static final float BASE = 255.0f;
    /**
     * The strength that setClickDefultPower sets. Power 0 is the unedited value.
     */
    public static final int CLICK_DEFULT_POWER_VALUE = 50;
    public static final int POWER_INIT_VALUE = 0;

    public ColorType colorType = ColorType.NONE;

    /**
     * selectedImage and defaultImage are stored only through the four-argument constructor. They
     * are 0 otherwise.
     */
    public int selectedImage = 0;
    public int defaultImage = 0;

    /**
     * Leaves galleryEffectType at the base class default NONE and colorType at NONE.
     */
    public GalleryColorEffectModel(){
    }

    /**
     * power keeps its initial value of 0, so a newly built model is not edited until power
     * changes.
     */
    public GalleryColorEffectModel(GalleryEffectType galleryEffectType, ColorType colorType ,int defalutImage,  int selectedImage){
        this.colorType = colorType;
        this.defaultImage = defalutImage;
        this.selectedImage = selectedImage;
        this.galleryEffectType = galleryEffectType;
    }

    @Override
    public GalleryColorEffectModel clone() {
        try {
            return (GalleryColorEffectModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 하이라이트와 쉐도우에 적용할 색상을 RGB 값(0~1로 정규화)으로 담고 있는 열거형.
     */
    public enum ColorType {
        /**
         * NONE has zeros in every channel for both highlights and shadows.
         */
        NONE(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f),
        RED(1.0f, 0.6509804f, 0.6509804f, 1.0f, 0.3019608f, 0.3019608f),
        ORANGE(0.9764706f, 0.7490196f, 0.5647059f, 0.95686275f, 0.5019608f, 0.13333334f),
        YELLOW(1.0f, 0.9019608f, 0.49803922f, 1.0f, 0.8039216f, 0.0f),
        GREEN(0.46666667f, 0.9019608f, 0.5058824f, 0.18039216f, 0.78039217f, 0.23529412f),
        BLUE(0.46666667f, 0.8235294f, 0.9019608f, 0.32941177f, 0.78039217f, 0.87058824f),
        VIOLET(0.7176471f, 0.46666667f, 0.9019608f, 0.5372549f, 0.18431373f, 0.80784315f);

        /**
         * Each constant owns one pair of arrays. Every model that uses the same ColorType shares
         * those arrays, so a write to them is seen by all of these models.
         */
        public float[] highlightColor = new float[3];
        public float[] shadowColor = new float[3];

        /**
         * The first three arguments fill highlightColor and the last three fill shadowColor, each
         * in R, G, B order.
         */
        ColorType(float hlR, float hlG, float hlB, float sdR, float sdG, float sdB) {
            highlightColor[0] = hlR;
            highlightColor[1] = hlG;
            highlightColor[2] = hlB;

            shadowColor[0] = sdR;
            shadowColor[1] = sdG;
            shadowColor[2] = sdB;
        }
    }


    public void setClickDefultPower(){
        this.power = CLICK_DEFULT_POWER_VALUE;
    }

    @Override
    public void init() {
        // Resets only power. colorType and the image ids keep their values.
        this.power = POWER_INIT_VALUE;
    }

    @Override
    public boolean isEdited() {
        // A model with colorType RED and power 0 reports false. After setClickDefultPower it
        // reports true.
        return power != POWER_INIT_VALUE;
    }


    @Override
    public GalleryBaseEffectModel deepCopy() {
        return clone();
    }
}
