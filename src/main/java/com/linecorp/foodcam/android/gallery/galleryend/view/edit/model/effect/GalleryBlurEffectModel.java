/*
 * Models the blur (out-of-focus) effect. The active mode is held in a GalleryBlurEffectType, and
 * init makes OFF the unedited state. Older saved data with separate circle and line coordinates
 * can be moved into a single OutfocusParams through migrateBlurPosition. Copies made by clone and
 * deepCopy share the PointF and OutfocusParams references with the original.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect;

import android.graphics.PointF;
import android.support.annotation.Nullable;

import com.linecorp.foodcam.android.gallery.galleryend.view.edit.preferences.GalleryRecipePreferences;
import com.linecorp.kuru.impl.OutfocusParams;

public class GalleryBlurEffectModel extends GalleryBaseEffectModel {

    public GalleryBlurEffectType type;

    /** 원모양의 아웃포커스 기반 좌표. **/
    @Deprecated
    @GalleryRecipePreferences.Exclude
    public PointF circleCenter;
    @Deprecated
    @GalleryRecipePreferences.Exclude
    public float circleRadius;
    @Deprecated
    @GalleryRecipePreferences.Exclude
    public float circleExcludeBlurSize;

    /** 직선형 아웃포커스 기반 좌표 **/
    @Deprecated
    @GalleryRecipePreferences.Exclude
    public PointF linearTop;
    @Deprecated
    @GalleryRecipePreferences.Exclude
    public PointF linearCenter;

    /** 다음 버전에서 적용 된 아웃 포커스 파라메터  (원 and 직선) **/
    // 기존 버전에서는 NULL 임.
    @Nullable
    public OutfocusParams outfocusParams;

    /**
     *  목적: 기존 버전의 아웃포커스 좌표들을 다음버전 좌표로 변환.
     *  ( circleCenter (Old)==> excludeCircleCenter(New) ).
     */
    public void migrateBlurPosition() {
        // Migration needs all three old points. If any of them is null, outfocusParams stays as it
        // was, for example still null.
        if (null != circleCenter && null != linearCenter && null != linearTop) {
            OutfocusParams outfocusParams = new OutfocusParams();
            outfocusParams.setExcludeCircleRadius(circleRadius);
            outfocusParams.setExcludeCirclePoint(circleCenter);
            outfocusParams.setPointA(linearTop);
            outfocusParams.setPointC(linearCenter);
            this.outfocusParams = outfocusParams;
        }

    }

    /**
     * init runs here, so a new model is tagged BLUR instead of the base class default NONE.
     */
    public GalleryBlurEffectModel(){
        init();
    }

    /**
     * Copies only the blur mode. The points and outfocusParams of the source are left as null.
     */
    public GalleryBlurEffectModel(GalleryBlurEffectModel object) {
        init();

        if (null == object)
            return;

        this.type = object.type;
    }

    @Override
    public void init() {
        this.type = GalleryBlurEffectType.OFF;

        this.galleryEffectType = GalleryEffectType.BLUR;
    }

    @Override
    public boolean isEdited() {
        return this.type != GalleryBlurEffectType.OFF;
    }

    /**
     * Compares the mode only, so two models that differ in outfocusParams count as the same. obj
     * must not be null.
     */
    public boolean isSame(GalleryBlurEffectModel obj) {
        return this.type == obj.type ;
    }

    @Override
    public GalleryBlurEffectModel clone() {
        try {
            return (GalleryBlurEffectModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public GalleryBaseEffectModel deepCopy() {
        // Returns the field-by-field clone, so changing a point in the copy also changes it in the
        // original.
        return clone();
    }

}
