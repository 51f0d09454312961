/*
 * Builds the fixed lists of color choices for two tinting effects, one tagged HIGHLIGHT_COLOR and
 * one tagged SHADOWS_COLOR. Each call creates a new ArrayList of six GalleryColorEffectModel
 * entries in the ColorType order RED, ORANGE, YELLOW, GREEN, BLUE, VIOLET. Each entry carries two
 * drawable resource ids: the plain icon and its _on counterpart. Both methods are static and share
 * no state, so a caller may change the list it gets back without affecting other callers.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.factory;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryColorEffectModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryEffectType;

import java.util.ArrayList;

public class GalleryColorEffectModelFactory
{
    /**
     * Returns a new six-entry list on every call, with RED at index 0 and VIOLET at index 5, so a
     * position here names the same color as that position in makeShadowColorModels.
     */
    public static ArrayList<GalleryColorEffectModel> makeHighligthtColorModels()
    {
        ArrayList<GalleryColorEffectModel> models = new ArrayList<>();

        models.add(new GalleryColorEffectModel(GalleryEffectType.HIGHLIGHT_COLOR, GalleryColorEffectModel.ColorType.RED, R.drawable.adjust_color_highlight_red, R.drawable.adjust_color_highlight_red_on));
        models.add(new GalleryColorEffectModel(GalleryEffectType.HIGHLIGHT_COLOR, GalleryColorEffectModel.ColorType.ORANGE, R.drawable.adjust_color_highlight_orange, R.drawable.adjust_color_highlight_orange_on));
        models.add(new GalleryColorEffectModel(GalleryEffectType.HIGHLIGHT_COLOR, GalleryColorEffectModel.ColorType.YELLOW, R.drawable.adjust_color_highlight_yellow, R.drawable.adjust_color_highlight_yellow_on));
        models.add(new GalleryColorEffectModel(GalleryEffectType.HIGHLIGHT_COLOR, GalleryColorEffectModel.ColorType.GREEN, R.drawable.adjust_color_highlight_green, R.drawable.adjust_color_highlight_green_on));
        models.add(new GalleryColorEffectModel(GalleryEffectType.HIGHLIGHT_COLOR, GalleryColorEffectModel.ColorType.BLUE, R.drawable.adjust_color_highlight_blue, R.drawable.adjust_color_highlight_blue_on));
        // The VIOLET entry points at the resources whose names end in puple and puple_on; searches
        // for a violet drawable will not find them.
        models.add(new GalleryColorEffectModel(GalleryEffectType.HIGHLIGHT_COLOR, GalleryColorEffectModel.ColorType.VIOLET, R.drawable.adjust_color_highlight_puple, R.drawable.adjust_color_highlight_puple_on));

        return models;
    }

    /**
     * Same six colors in the same order as makeHighligthtColorModels, but each entry is tagged
     * SHADOWS_COLOR and uses the shadow drawables.
     */
    public static ArrayList<GalleryColorEffectModel> makeShadowColorModels()
    {
        ArrayList<GalleryColorEffectModel> models = new ArrayList<>();

        models.add(new GalleryColorEffectModel(GalleryEffectType.SHADOWS_COLOR, GalleryColorEffectModel.ColorType.RED, R.drawable.adjust_color_shadow_red, R.drawable.adjust_color_shadow_red_on));
        models.add(new GalleryColorEffectModel(GalleryEffectType.SHADOWS_COLOR, GalleryColorEffectModel.ColorType.ORANGE, R.drawable.adjust_color_shadow_orange, R.drawable.adjust_color_shadow_orange_on));
        models.add(new GalleryColorEffectModel(GalleryEffectType.SHADOWS_COLOR, GalleryColorEffectModel.ColorType.YELLOW, R.drawable.adjust_color_shadow_yellow, R.drawable.adjust_color_shadow_yellow_on));
        models.add(new GalleryColorEffectModel(GalleryEffectType.SHADOWS_COLOR, GalleryColorEffectModel.ColorType.GREEN, R.drawable.adjust_color_shadow_green, R.drawable.adjust_color_shadow_green_on));
        models.add(new GalleryColorEffectModel(GalleryEffectType.SHADOWS_COLOR, GalleryColorEffectModel.ColorType.BLUE, R.drawable.adjust_color_shadow_blue, R.drawable.adjust_color_shadow_blue_on));
        models.add(new GalleryColorEffectModel(GalleryEffectType.SHADOWS_COLOR, GalleryColorEffectModel.ColorType.VIOLET, R.drawable.adjust_color_shadow_puple, R.drawable.adjust_color_shadow_puple_on));

        return models;
    }
}
