/*
 * Lists the entries in the effect edit UI. Each entry holds an app string resource for its label
 * and two drawable resources, a normal image and a small image. GalleryEffectType maps effects
 * onto these entries, with several effects allowed per entry.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect;

import com.hxt.caizhuanxianji.R;

public enum GalleryEffectUIType{
    BRIGHTNESS(R.string.edit_adjustment_brightness, R.drawable.edit_adjust_brightness, R.drawable.edit_adjust_brightness),
    CONTRAST(R.string.edit_adjustment_contrast, R.drawable.edit_adjust_contrast, R.drawable.edit_adjust_contrast),
    FADE(R.string.edit_adjustment_fade, R.drawable.edit_adjust_fade, R.drawable.edit_adjust_fade),
    HIGHLIGHT(R.string.edit_adjustment_highlight, R.drawable.edit_adjust_highlight, R.drawable.edit_adjust_highlight),
    SHADOW(R.string.edit_adjustment_shadow, R.drawable.edit_adjust_shadow, R.drawable.edit_adjust_shadow),
    SHARPEN(R.string.edit_adjustment_sharpen, R.drawable.edit_adjust_sharpen, R.drawable.edit_adjust_sharpen),
    /**
     * STRUCTURE is the only entry whose small image differs from its normal image. Every other
     * entry repeats the same drawable.
     */
    STRUCTURE(R.string.edit_adjustment_structure, R.drawable.tool_btn_structure, R.drawable.tool_btn_structure_s),
    WARMTH(R.string.edit_adjustment_warmth, R.drawable.edit_adjust_temparature, R.drawable.edit_adjust_temparature),
    SATURATION(R.string.edit_adjustment_saturation, R.drawable.edit_adjust_hue, R.drawable.edit_adjust_hue),
    VIGNETTE(R.string.edit_adjustment_vignette, R.drawable.edit_adjust_vinette, R.drawable.edit_adjust_vinette),
    BLUR(R.string.edit_adjustment_blur, R.drawable.edit_adjust_blur, R.drawable.edit_adjust_blur),
    GRAIN(R.string.edit_adjustment_grain, R.drawable.edit_adjust_grain, R.drawable.edit_adjust_grain),
    COLOR(R.string.edit_adjustment_color, R.drawable.edit_adjust_color, R.drawable.edit_adjust_color),
    /**
     * NONE has 0 for all three ids instead of a resource reference, so anything that loads
     * resources must not use it.
     */
    NONE(0x00, 0x00, 0x00);

     public int nameId;
     public int imageId;
     public int smailImageId;

     /**
      * The textId argument is stored in the field named nameId.
      */
     private GalleryEffectUIType(int textId, int imageId, int smailImageId)
     {
         this.nameId = textId;
         this.imageId = imageId;

         this.smailImageId = smailImageId;
     }
}
