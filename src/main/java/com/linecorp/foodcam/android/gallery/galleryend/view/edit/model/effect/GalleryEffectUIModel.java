/*
 * Holds a UI entry for the edit screen together with a flag that marks whether it has been edited.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect;

public class GalleryEffectUIModel {

    public GalleryEffectUIType galleryEffectUIType;
    public boolean edited;

    public GalleryEffectUIModel(){
        this.galleryEffectUIType = GalleryEffectUIType.NONE;
        this.edited = false;
    }
    /**
     * edited is not set here and keeps the Java default of false.
     */
    public GalleryEffectUIModel(GalleryEffectUIType galleryEffectUIType){
        this.galleryEffectUIType = galleryEffectUIType;
    }
}
