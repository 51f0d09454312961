/*
 * Lists the effects that can be applied to a gallery image, and links each one to the UI entry
 * that edits it. The models use these constants as their galleryEffectType tag. The static method
 * from maps a UI entry back to an effect by scanning in declaration order.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect;

import android.support.annotation.Nullable;

public enum GalleryEffectType {

    BRIGHTNESS(GalleryEffectUIType.BRIGHTNESS),
    CONTRAST(GalleryEffectUIType.CONTRAST),
    SATURATION(GalleryEffectUIType.SATURATION),
    // 색상 UI 하나에 쉐도우/하이라이트 색상 두 이펙트가 대응됨.
    SHADOWS_COLOR(GalleryEffectUIType.COLOR),
    HIGHLIGHT_COLOR(GalleryEffectUIType.COLOR),
    GRAIN(GalleryEffectUIType.GRAIN),
    HIGHLIGHT(GalleryEffectUIType.HIGHLIGHT),
    SHADOWS(GalleryEffectUIType.SHADOW),
    SHARPEN(GalleryEffectUIType.SHARPEN),
    WARMTH(GalleryEffectUIType.WARMTH),
    FADE(GalleryEffectUIType.FADE),
    VIGNETTE(GalleryEffectUIType.VIGNETTE),
    BLUR(GalleryEffectUIType.BLUR),
    STRUCTURE(GalleryEffectUIType.STRUCTURE),
    NONE(GalleryEffectUIType.NONE);

    public GalleryEffectUIType galleryEffectUIType;

    private GalleryEffectType(GalleryEffectUIType galleryEffectUIType) {
        this.galleryEffectUIType = galleryEffectUIType;
    }

    /**
     * Returns the first constant, in declaration order, whose UI type matches. COLOR therefore
     * always gives SHADOWS_COLOR and never HIGHLIGHT_COLOR. Every UI constant has a match, so null
     * comes back only when uiType itself is null.
     */
    @Nullable
    public static GalleryEffectType from(GalleryEffectUIType uiType)
    {
        GalleryEffectType[] values = values();
        for(GalleryEffectType type : values)
        {
            if(type.galleryEffectUIType == uiType)
            {
                return type;
            }
        }
        return null;
    }

    /**
     * Both SHADOWS_COLOR and HIGHLIGHT_COLOR return true for COLOR.
     */
    public boolean isSame(GalleryEffectUIType type)
    {
        return  this.galleryEffectUIType == type;
    }
}
