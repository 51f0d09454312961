/*
 * Holds three lookup tables indexed by GalleryEffectType ordinal, so a switch can branch on an int
 * instead of the enum. Each table maps selected effect types to small case numbers starting at 1.
 * Every array is sized from values().length at class initialization, so the tables follow the
 * enum's current order and size. Any constant not assigned in the static block keeps the array
 * default of 0.
 */
package unnamed;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryEffectType;

public final class EffectTypeSwitchMaps {
    /**
     * Covers SHADOWS_COLOR, HIGHLIGHT_COLOR and BLUR as 1, 2 and 3; for example BLUR yields 3 and
     * BRIGHTNESS yields 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[GalleryEffectType.values().length];
    /**
     * Covers only the two color types, in the reverse order of the first table: HIGHLIGHT_COLOR is
     * 1 and SHADOWS_COLOR is 2.
     */
    public static final int[] $SwitchMap$com$linecorp$foodcam$android$gallery$galleryend$view$edit$model$effect$GalleryEffectType;
    /**
     * Covers the eleven adjustment types, from BRIGHTNESS as 1 through GRAIN as 11; the color
     * types and BLUR read 0 here.
     */
    public static final int[] $SwitchMap$com$linecorp$foodcam$android$gallery$galleryend$view$edit$model$effect$GalleryEffectType$;

    static {
        $EnumSwitchMapping$0[GalleryEffectType.SHADOWS_COLOR.ordinal()] = 1;
        $EnumSwitchMapping$0[GalleryEffectType.HIGHLIGHT_COLOR.ordinal()] = 2;
        $EnumSwitchMapping$0[GalleryEffectType.BLUR.ordinal()] = 3;
        $SwitchMap$com$linecorp$foodcam$android$gallery$galleryend$view$edit$model$effect$GalleryEffectType = new int[GalleryEffectType.values().length];
        $SwitchMap$com$linecorp$foodcam$android$gallery$galleryend$view$edit$model$effect$GalleryEffectType[GalleryEffectType.HIGHLIGHT_COLOR.ordinal()] = 1;
        $SwitchMap$com$linecorp$foodcam$android$gallery$galleryend$view$edit$model$effect$GalleryEffectType[GalleryEffectType.SHADOWS_COLOR.ordinal()] = 2;
        $SwitchMap$com$linecorp$foodcam$android$gallery$galleryend$view$edit$model$effect$GalleryEffectType$ = new int[GalleryEffectType.values().length];
        $SwitchMap$com$linecorp$foodcam$android$gallery$galleryend$view$edit$model$effect$GalleryEffectType$[GalleryEffectType.BRIGHTNESS.ordinal()] = 1;
        $SwitchMap$com$linecorp$foodcam$android$gallery$galleryend$view$edit$model$effect$GalleryEffectType$[GalleryEffectType.CONTRAST.ordinal()] = 2;
        $SwitchMap$com$linecorp$foodcam$android$gallery$galleryend$view$edit$model$effect$GalleryEffectType$[GalleryEffectType.FADE.ordinal()] = 3;
        $SwitchMap$com$linecorp$foodcam$android$gallery$galleryend$view$edit$model$effect$GalleryEffectType$[GalleryEffectType.HIGHLIGHT.ordinal()] = 4;
        $SwitchMap$com$linecorp$foodcam$android$gallery$galleryend$view$edit$model$effect$GalleryEffectType$[GalleryEffectType.SHADOWS.ordinal()] = 5;
        $SwitchMap$com$linecorp$foodcam$android$gallery$galleryend$view$edit$model$effect$GalleryEffectType$[GalleryEffectType.SHARPEN.ordinal()] = 6;
        $SwitchMap$com$linecorp$foodcam$android$gallery$galleryend$view$edit$model$effect$GalleryEffectType$[GalleryEffectType.STRUCTURE.ordinal()] = 7;
        $SwitchMap$com$linecorp$foodcam$android$gallery$galleryend$view$edit$model$effect$GalleryEffectType$[GalleryEffectType.WARMTH.ordinal()] = 8;
        $SwitchMap$com$linecorp$foodcam$android$gallery$galleryend$view$edit$model$effect$GalleryEffectType$[GalleryEffectType.SATURATION.ordinal()] = 9;
        $SwitchMap$com$linecorp$foodcam$android$gallery$galleryend$view$edit$model$effect$GalleryEffectType$[GalleryEffectType.VIGNETTE.ordinal()] = 10;
        $SwitchMap$com$linecorp$foodcam$android$gallery$galleryend$view$edit$model$effect$GalleryEffectType$[GalleryEffectType.GRAIN.ordinal()] = 11;
    }
}
