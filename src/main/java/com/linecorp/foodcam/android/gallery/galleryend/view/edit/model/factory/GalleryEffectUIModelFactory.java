/*
 * Produces the ordered list of adjustment tools, one GalleryEffectUIModel per GalleryEffectUIType,
 * twelve in all. The method is static and builds a new list on every call.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.factory;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryEffectUIModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryEffectUIType;

import java.util.ArrayList;

public class GalleryEffectUIModelFactory
{
    /**
     * Callers receive the entries in insertion order, with BRIGHTNESS at index 0, COLOR at index 3
     * and BLUR at index 11, so moving a line here changes every later position.
     */
    public static ArrayList<GalleryEffectUIModel> make()
    {
        ArrayList<GalleryEffectUIModel> models = new ArrayList<>();

        models.add(new GalleryEffectUIModel(GalleryEffectUIType.BRIGHTNESS));
        models.add(new GalleryEffectUIModel(GalleryEffectUIType.CONTRAST));
        models.add(new GalleryEffectUIModel(GalleryEffectUIType.SATURATION));
        models.add(new GalleryEffectUIModel(GalleryEffectUIType.COLOR));
        models.add(new GalleryEffectUIModel(GalleryEffectUIType.GRAIN));
        models.add(new GalleryEffectUIModel(GalleryEffectUIType.HIGHLIGHT));
        models.add(new GalleryEffectUIModel(GalleryEffectUIType.SHADOW));
        models.add(new GalleryEffectUIModel(GalleryEffectUIType.SHARPEN));
        models.add(new GalleryEffectUIModel(GalleryEffectUIType.WARMTH));
        models.add(new GalleryEffectUIModel(GalleryEffectUIType.FADE));
        models.add(new GalleryEffectUIModel(GalleryEffectUIType.VIGNETTE));
        models.add(new GalleryEffectUIModel(GalleryEffectUIType.BLUR));

        return models;
    }
}
