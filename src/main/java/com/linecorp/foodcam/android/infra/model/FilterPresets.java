package com.linecorp.foodcam.android.infra.model;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.filter.model.FoodFilterModel;
import com.linecorp.foodcam.android.filter.model.FoodFilterModelType;
import com.linecorp.foodcam.android.filter.model.LutFilterModel;

/**
 * Filters the app starts with. DEFAULT, the filter selected on first start, is the original
 * (no filter, id 0), described like the catalogue's own entry for it; it is built here so that
 * it exists before the catalogue is made.
 */
public class FilterPresets {

    public static final FoodFilterModel DEFAULT = new FoodFilterModel.Builder()
            .setId(FoodFilterModelType.FILTER_TYPE_NO_FILTER)
            .setUnsharpenValue(0f).setFilterThumbId(R.drawable.or)
            .setDisplayNameId(R.string.original).setIconNameId(R.string.filter_icon_OR1)
            .setFilterPowerBackCamera(1.0f).setFilterPowerFrontCamera(1.0f)
            .setFilterGroupId(0)
            .setLutFilterModel(new LutFilterModel("", ""))
            .setFirstFilterInGroup(true)
            .build();
}
