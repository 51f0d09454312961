/*
 * Collects image-edit settings from a GalleryEffectModelManager into flat fields. read() first
 * calls clear() and then walks the manager's models by index. The two colour effects set a colour
 * vector and its power, BLUR keeps the model object itself, and every other type is read as a
 * power effect and stored in the matching float. Powers are integer percentages that scalePower
 * turns into 0..1 floats. equals, hashCode and toString cover every field.
 */
package unnamed;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.manager.GalleryEffectModelManager;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryBaseEffectModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryBlurEffectModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryColorEffectModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryEffectType;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryPowerEffectModel;
import com.linecorp.kale.android.filter.oasis.filter.utils.Vector3;
import com.linecorp.kale.android.filter.oasis.filter.utils.Vector3Kt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EffectParams {

    /**
     * Each tool value is a scaled power: 0 after clear() or when its effect is absent, otherwise
     * power / 100, e.g. power 35 gives 0.35.
     */
    private float brightness;
    private float contrast;
    private float fade;
    private float highlight;
    private float shadows;
    private float sharpen;
    private float structure;
    private float warmth;
    private float saturation;
    private float grain;
    private float vignette;
    /**
     * read() hands this vector and the colour array to Vector3Kt.setValue; the field itself is
     * assigned only in the constructor, and clear() leaves it untouched.
     */
    @NotNull
    private Vector3 shadowColor;
    @NotNull
    private Vector3 highlightColor;
    /**
     * Scaled power of the shadow colour, reset to 0 by clear() even though the shadow colour
     * vector is not.
     */
    private float shadowColorPower;
    private float highlightColorPower;
    /**
     * After read() this is the manager's own BLUR model, not a copy, so later edits to that model
     * show here; clear() swaps in a new default model.
     */
    @NotNull
    private GalleryBlurEffectModel blurEffectModel;

    @NotNull
    public final GalleryBlurEffectModel getBlurEffectModel() {
        return blurEffectModel;
    }

    public final float getBrightness() {
        return brightness;
    }

    public final float getContrast() {
        return contrast;
    }

    public final float getFade() {
        return fade;
    }

    public final float getGrain() {
        return grain;
    }

    public final float getHighlight() {
        return highlight;
    }

    @NotNull
    public final Vector3 getHighlightColor() {
        return highlightColor;
    }

    public final float getHighlightColorPower() {
        return highlightColorPower;
    }

    public final float getSaturation() {
        return saturation;
    }

    @NotNull
    public final Vector3 getShadowColor() {
        return shadowColor;
    }

    public final float getShadowColorPower() {
        return shadowColorPower;
    }

    public final float getShadows() {
        return shadows;
    }

    public final float getSharpen() {
        return sharpen;
    }

    public final float getVignette() {
        return vignette;
    }

    public final float getWarmth() {
        return warmth;
    }

    /**
     * Starts every float at 0 with fresh colour vectors and a new blur model, the same state
     * clear() leaves apart from the colour vectors.
     */
    public EffectParams() {

        Vector3 toolShadowColor = new Vector3(0.0f, 0.0f, 0.0f, 7, null);
        Vector3 toolHighlightColor = new Vector3(0.0f, 0.0f, 0.0f, 7, null);
        GalleryBlurEffectModel blurEffectModel = new GalleryBlurEffectModel();

        Intrinsics.checkNotNullParameter(toolShadowColor, "toolShadowColor");
        Intrinsics.checkNotNullParameter(toolHighlightColor, "toolHighlightColor");
        Intrinsics.checkNotNullParameter(blurEffectModel, "blurEffectModel");

        this.brightness = 0.0f;
        this.contrast = 0.0f;
        this.fade = 0.0f;
        this.highlight = 0.0f;
        this.shadows = 0.0f;
        this.sharpen = 0.0f;
        this.structure = 0.0f;
        this.warmth = 0.0f;
        this.saturation = 0.0f;
        this.grain = 0.0f;
        this.vignette = 0.0f;
        this.shadowColor = toolShadowColor;
        this.highlightColor = toolHighlightColor;
        this.shadowColorPower = 0.0f;
        this.highlightColorPower = 0.0f;
        this.blurEffectModel = blurEffectModel;
    }

    /**
     * Rebuilds all fields from the manager in one pass; values are assigned in index order, so a
     * later model of the same type overwrites an earlier one.
     */
    public final void read(@NotNull GalleryEffectModelManager galleryEffectModelManager) {
        GalleryColorEffectModel galleryColorEffectModel;
        float[] color;
        float[] color2;
        Intrinsics.checkNotNullParameter(galleryEffectModelManager, "galleryEffectModelManager");
        // Clearing first returns effects missing from the manager to 0 instead of keeping values
        // from an earlier read.
        clear();
        GalleryEffectModelManager copy = galleryEffectModelManager;
        int size = copy.size();
        for (int i = 0; i < size; i++) {
            GalleryBaseEffectModel model = copy.get(i);
            // Null entries are skipped and leave their effect at its cleared value.
            if (model == null) {
                continue;
            } else {
                GalleryEffectType it = model.galleryEffectType;
                // A null type skips this switch and goes on to the power path below, where its
                // type meets the not-null check.
                if (it != null) {
                    switch (it) {
                        case SHADOWS_COLOR:
                        case HIGHLIGHT_COLOR: {
                            // The model is fetched again by index for the cast; copy and
                            // galleryEffectModelManager are the same object.
                            GalleryBaseEffectModel colorModel = galleryEffectModelManager.get(i);
                            Intrinsics.checkNotNullExpressionValue(colorModel, "galleryEffectModelManager.get(i)");
                            // Models typed SHADOWS_COLOR or HIGHLIGHT_COLOR must be
                            // GalleryColorEffectModel instances, or this cast throws
                            // ClassCastException.
                            galleryColorEffectModel = (GalleryColorEffectModel) colorModel;
                            GalleryEffectType colorEffectType = galleryColorEffectModel.galleryEffectType;
                            if (colorEffectType == null) {
                                continue;
                            }
                            // The type is switched on again to pick which colour array, vector and
                            // power to write; any other value skips the model.
                            switch (colorEffectType) {
                                case HIGHLIGHT_COLOR:
                                    color = galleryColorEffectModel.colorType.highlightColor;
                                    Intrinsics.checkNotNullExpressionValue(color, "galleryColorEffectModel.colorType.highlightColor");
                                    Vector3Kt.setValue(this.highlightColor, color);
                                    // Power 80 scales to 0.8; the colour components come from the
                                    // colour type's highlight array.
                                    this.highlightColorPower = scalePower(galleryColorEffectModel.power, 0.0f, 1.0f);
                                    continue;
                                case SHADOWS_COLOR:
                                    color2 = galleryColorEffectModel.colorType.shadowColor;
                                    Intrinsics.checkNotNullExpressionValue(color2, "galleryColorEffectModel.colorType.shadowColor");
                                    Vector3Kt.setValue(this.shadowColor, color2);
                                    this.shadowColorPower = scalePower(galleryColorEffectModel.power, 0.0f, 1.0f);
                                    continue;
                                default:
                                    continue;
                            }
                        }
                        case BLUR: {
                            // The BLUR model is kept by reference and its power is not scaled; it
                            // must be a GalleryBlurEffectModel or the cast fails.
                            GalleryBlurEffectModel galleryBlurEffectModel = (GalleryBlurEffectModel) galleryEffectModelManager.get(i);
                            Intrinsics.checkNotNullExpressionValue(galleryBlurEffectModel, "galleryEffectModelManager.get(i)");
                            this.blurEffectModel = galleryBlurEffectModel;
                            continue;
                        }
                        default:
                            // Every type not handled above leaves the switch and falls through to
                            // the power path.
                            break;
                    }
                }
                // Here the model must be a GalleryPowerEffectModel; the cast throws for any other
                // class.
                GalleryPowerEffectModel galleryPowerEffectModel = (GalleryPowerEffectModel) galleryEffectModelManager.get(i);
                Intrinsics.checkNotNullExpressionValue(galleryPowerEffectModel, "galleryEffectModelManager.get(i)");
                GalleryEffectType galleryEffectType = galleryPowerEffectModel.galleryEffectType;
                Intrinsics.checkNotNullExpressionValue(galleryEffectType, "galleryPowerEffectModel.galleryEffectType");
                // The power is scaled once before the switch, since every branch stores the same
                // value into a different field.
                Float valueOf = Float.valueOf(scalePower(galleryPowerEffectModel.getPower(), 0.0f, 1.0f));
                switch (galleryEffectType) {
                    case BRIGHTNESS:
                        this.brightness = valueOf.floatValue();
                        break;
                    case CONTRAST:
                        this.contrast = valueOf.floatValue();
                        break;
                    case FADE:
                        this.fade = valueOf.floatValue();
                        break;
                    case HIGHLIGHT:
                        this.highlight = valueOf.floatValue();
                        break;
                    case SHADOWS:
                        this.shadows = valueOf.floatValue();
                        break;
                    case SHARPEN:
                        this.sharpen = valueOf.floatValue();
                        break;
                    case STRUCTURE:
                        this.structure = valueOf.floatValue();
                        break;
                    case WARMTH:
                        this.warmth = valueOf.floatValue();
                        break;
                    case SATURATION:
                        this.saturation = valueOf.floatValue();
                        break;
                    case VIGNETTE:
                        this.vignette = valueOf.floatValue();
                        break;
                    case GRAIN:
                        this.grain = valueOf.floatValue();
                        break;
                    // Types with no case here change no field.
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Resets all floats and the blur model to defaults; shadowColor and highlightColor keep their
     * current components.
     */
    public final void clear() {
        this.brightness = 0.0f;
        this.contrast = 0.0f;
        this.fade = 0.0f;
        this.highlight = 0.0f;
        this.shadows = 0.0f;
        this.sharpen = 0.0f;
        this.structure = 0.0f;
        this.warmth = 0.0f;
        this.saturation = 0.0f;
        this.vignette = 0.0f;
        this.grain = 0.0f;
        this.shadowColorPower = 0.0f;
        this.highlightColorPower = 0.0f;
        // A new model rather than a reset of the old one, since the old one may be the manager's
        // own object held by reference.
        this.blurEffectModel = new GalleryBlurEffectModel();
    }

    /**
     * Linear map from a percent to min..max: (max - min) * power / 100 + min, e.g. power 50 over
     * 0..1 gives 0.5; nothing is clamped, so 150 gives 1.5 and -20 gives -0.2.
     */
    private final float scalePower(int power, float min, float max) {
        return ((max - min) * power) / 100.0f + min;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof EffectParams) {
            EffectParams effectParams = (EffectParams) other;
            // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which
            // matches the floatToIntBits values hashCode uses.
            return Float.compare(this.brightness, effectParams.brightness) == 0 && Float.compare(this.contrast, effectParams.contrast) == 0 && Float.compare(this.fade, effectParams.fade) == 0 && Float.compare(this.highlight, effectParams.highlight) == 0 && Float.compare(this.shadows, effectParams.shadows) == 0 && Float.compare(this.sharpen, effectParams.sharpen) == 0 && Float.compare(this.structure, effectParams.structure) == 0 && Float.compare(this.warmth, effectParams.warmth) == 0 && Float.compare(this.saturation, effectParams.saturation) == 0 && Float.compare(this.grain, effectParams.grain) == 0 && Float.compare(this.vignette, effectParams.vignette) == 0 && Intrinsics.areEqual(this.shadowColor, effectParams.shadowColor) && Intrinsics.areEqual(this.highlightColor, effectParams.highlightColor) && Float.compare(this.shadowColorPower, effectParams.shadowColorPower) == 0 && Float.compare(this.highlightColorPower, effectParams.highlightColorPower) == 0 && Intrinsics.areEqual(this.blurEffectModel, effectParams.blurEffectModel);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is folded in turn as hash = (hash + fieldHash) * 31, with floats as
        // floatToIntBits and a null object as 0; the blur model is added last without a final
        // multiply.
        int hashCode = Float.floatToIntBits(this.brightness) * 31;
        int floatToIntBits = (Float.floatToIntBits(this.contrast) + hashCode) * 31;
        int floatToIntBits2 = (Float.floatToIntBits(this.fade) + floatToIntBits) * 31;
        int floatToIntBits3 = (floatToIntBits2 + Float.floatToIntBits(this.highlight)) * 31;
        int floatToIntBits4 = (floatToIntBits3 + Float.floatToIntBits(this.shadows)) * 31;
        int floatToIntBits5 = (floatToIntBits4 + Float.floatToIntBits(this.sharpen)) * 31;
        int floatToIntBits6 = (floatToIntBits5 + Float.floatToIntBits(this.structure)) * 31;
        int floatToIntBits7 = (floatToIntBits6 + Float.floatToIntBits(this.warmth)) * 31;
        int floatToIntBits8 = (floatToIntBits7 + Float.floatToIntBits(this.saturation)) * 31;
        int floatToIntBits9 = (floatToIntBits8 + Float.floatToIntBits(this.grain)) * 31;
        int floatToIntBits10 = (floatToIntBits9 + Float.floatToIntBits(this.vignette)) * 31;
        Vector3 vector3 = this.shadowColor;
        int hashCode2 = (floatToIntBits10 + (vector3 != null ? vector3.hashCode() : 0)) * 31;
        Vector3 vector32 = this.highlightColor;
        int floatToIntBits11 = (((((hashCode2 + (vector32 != null ? vector32.hashCode() : 0)) * 31) + Float.floatToIntBits(this.shadowColorPower)) * 31) + Float.floatToIntBits(this.highlightColorPower)) * 31;
        GalleryBlurEffectModel galleryBlurEffectModel = this.blurEffectModel;
        return floatToIntBits11 + (galleryBlurEffectModel != null ? galleryBlurEffectModel.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        // Field labels carry a tool prefix, e.g. toolBrightness=0.5, except blurEffectModel.
        return "EffectParams(toolBrightness=" + this.brightness + ", toolContrast=" + this.contrast + ", toolFade=" + this.fade + ", toolHighlight=" + this.highlight + ", toolShadows=" + this.shadows + ", toolSharpen=" + this.sharpen + ", toolStructure=" + this.structure + ", toolWarmth=" + this.warmth + ", toolSaturation=" + this.saturation + ", toolGrain=" + this.grain + ", toolVignette=" + this.vignette + ", toolShadowColor=" + this.shadowColor + ", toolHighlightColor=" + this.highlightColor + ", toolShadowColorPower=" + this.shadowColorPower + ", toolHighlightColorPower=" + this.highlightColorPower + ", blurEffectModel=" + this.blurEffectModel + ")";
    }
}
