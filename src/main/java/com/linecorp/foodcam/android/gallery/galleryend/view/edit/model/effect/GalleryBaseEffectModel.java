/*
 * Abstract base for the gallery edit effect models: each subclass resets itself in init, reports
 * changes in isEdited and copies itself in deepCopy. The galleryEffectType tag starts as NONE and
 * is serialized by Gson under the key GalleryEffectType.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public abstract class GalleryBaseEffectModel implements Cloneable, Serializable {
    @SerializedName("GalleryEffectType")
    public GalleryEffectType galleryEffectType;
    public abstract void init();
    public abstract boolean isEdited();
    public abstract GalleryBaseEffectModel deepCopy();

    public GalleryBaseEffectModel(){
        galleryEffectType = GalleryEffectType.NONE;
    }


}
