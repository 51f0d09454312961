/*
 * Describes one filter: its id, the string and thumbnail resource ids, the sharpen value,
 * per-camera strength and grouping flags, plus the content that produces the effect. Instances are
 * made only through Builder, which passes every field to the private constructor; the constructor
 * sets contentType from whichever content model is present. Display and icon names are looked up
 * through the application context on every call, and clone gives a shallow copy.
 */
package com.linecorp.foodcam.android.filter.model;

import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;

import com.linecorp.foodcam.android.FoodApplication;

import unnamed.AssetStickerModel;

public class FoodFilterModel implements Cloneable  {

    /**
     * Kind of content behind the filter: none, a LUT model, or a sticker-style script.
     */
    public enum FilterContentType {
        NULL,
        LUT,
        SCRIPT,
    }

    /**
     * contentType is final and decided here: a sticker model wins over a LUT model, and with
     * neither the type is NULL; the LUT model is stored only on the LUT branch.
     */
    private FoodFilterModel(int id, float unsharpenValue, int filterThumbId, int displayNameId, int iconNameId, float filterPowerBackCamera, float filterPowerFrontCamera,
                            int filterGroupId, boolean firstFilterInGroup, boolean firstGroup, LutFilterModel lutFilterModel, AssetStickerModel assetStickerModel) {

        this.id = id;
        this.filterThumbId = filterThumbId;
        this.unsharpenValue = unsharpenValue;
        this.displayNameId = displayNameId;
        this.iconNameId = iconNameId;
        this.isFirstFilterInGroup = firstFilterInGroup;
        this.isFirstGroup = firstGroup;
        this.filterPowerBackCamera = filterPowerBackCamera;
        this.filterPowerFrontCamera = filterPowerFrontCamera;
        // Edit strength is not a constructor argument and always starts at full strength, 1.
        this.filterPowerEdit = 1f;
        this.filterGroupId = filterGroupId;

        if (assetStickerModel != null) {
            contentType = FilterContentType.SCRIPT;
        }
        else if (lutFilterModel != null) {
            contentType = FilterContentType.LUT;
            this.lutFilterModel = lutFilterModel;
        }
        else {
            contentType = FilterContentType.NULL;
        }
    }

    public int id;
    public int filterThumbId;
    public float unsharpenValue;
    public final FilterContentType contentType;
    private LutFilterModel lutFilterModel;
    public int displayNameId;
    public int iconNameId;
    public float filterPowerBackCamera;
    public float filterPowerFrontCamera;
    public float filterPowerEdit;
    public boolean isFirstFilterInGroup;
    public boolean isFirstGroup;
    public int filterGroupId;

    private AssetStickerModel assetStickerModel;

    /**
     * Looks the string up on each call, so it follows the current locale, but it needs the
     * application context to be set up.
     */
    public String getDisplayName() {
        return FoodApplication.getContext().getString(displayNameId);
    }

    /**
     * Front and back cameras keep separate strengths; true picks the front value.
     */
    public  float getFilterPower(boolean isFront)
    {
        return isFront ? filterPowerFrontCamera : filterPowerBackCamera;
    }

    public String getIconName() {
        return FoodApplication.getContext().getString(iconNameId);
    }

    @Nullable
    public AssetStickerModel getAssetStickerModel() {

        return null;
    }

    @Nullable
    public LutFilterModel getLutFilterModel() {
        return lutFilterModel;
    }

    public boolean isOriginal() {
        // Id 0 is the same value as FoodFilterModelType.FILTER_TYPE_NO_FILTER.
        return this.id == 0;
    }

    /**
     * Unset fields keep Java defaults (0, 0f, false, null), so a builder with no LUT model builds
     * a filter whose contentType is NULL.
     */
    public static class Builder {
        private int id;
        private float unsharpenValue;
        private int filterThumbId;
        private int displayNameId;
        private int iconNameId;
        private float filterPowerBackCamera;
        private float filterPowerFrontCamera;
        private boolean isFirstFilterInGroup;
        private boolean isFirstGroup;
        private int filterGroupId;
        private AssetStickerModel assetStickerModel;
        private LutFilterModel lutFilterModel;

        public Builder setId(int val) {
            this.id = val;
            return this;
        }

        public Builder setUnsharpenValue(float val) {
            this.unsharpenValue = val;
            return this;
        }

        public Builder setFilterThumbId(int val) {
            this.filterThumbId = val;
            return this;
        }

        public Builder setFilterGroupId(int val) {
            this.filterGroupId = val;
            return this;
        }

        public Builder setDisplayNameId(int val) {
            this.displayNameId = val;
            return this;
        }


        public Builder setIconNameId(int val) {
            this.iconNameId = val;
            return this;
        }

        public Builder setFilterPowerBackCamera(float val) {
            this.filterPowerBackCamera = val;
            return this;
        }

        public Builder setFilterPowerFrontCamera(@FloatRange(from = 0.0f, to = 1.0f)  float val) {
            this.filterPowerFrontCamera = val;
            return this;
        }

        public Builder setFirstFilterInGroup(boolean val) { this.isFirstFilterInGroup = val; return this; }
        public Builder setFirstGroup(boolean val) { this.isFirstGroup = val; return this; }
        public Builder setAssetStickerModel(AssetStickerModel val) { throw new NullPointerException(); }
        public Builder setLutFilterModel(LutFilterModel val) {this.lutFilterModel = val; return this;}

        public FoodFilterModel build() {

            // The sticker argument is passed as null, so the content type comes from the LUT model
            // alone.
            return new FoodFilterModel(id, unsharpenValue, filterThumbId, displayNameId, iconNameId, filterPowerBackCamera, filterPowerFrontCamera,
                    filterGroupId, isFirstFilterInGroup, isFirstGroup, lutFilterModel, null);
        }
    }

    @Override
    public FoodFilterModel clone() {

        try {
            // Object.clone copies fields one by one, so the copy shares the same LUT model object;
            // the null return below is only reached if cloning fails.
            return (FoodFilterModel)super.clone();

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return null;
    }
}
