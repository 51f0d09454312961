/*
 * Keeps the single app-wide list of filter models and turns a model into a rendering filter. make
 * fills the list from a LUT model factory created on first use; until it runs the list is empty,
 * fromId and getNoFilter find nothing, and both return null. createFilterForType is static and
 * returns a blank filter for the no-filter id.
 */
package com.linecorp.foodcam.android.filter.model;

import android.content.Context;

import com.linecorp.foodcam.android.filter.engine.oasis.filter.FilterOasisGroup;
import com.linecorp.foodcam.android.filter.engine.oasis.filter.food.FilterOasisBlankFilter;
import com.linecorp.foodcam.android.filter.engine.oasis.filter.food.FilterOasisLUTRaw;
import com.linecorp.foodcam.android.filter.model.factory.LutFilterModelFactory;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

import unnamed.Logger;
import unnamed.TraceCategories;

public enum FoodFilterModelManager {

    INSTANCE;


    private LutFilterModelFactory lutFilterModelFactory;
    private static final Logger LOG = TraceCategories.FILTER;
    private ArrayList<FoodFilterModel> foodFilterModelArrayList;
    private FoodFilterModel noFoodFilterModel;
    FoodFilterModelManager() {
        foodFilterModelArrayList = new ArrayList<>();
    }

    /**
     * Linear search by id; an unknown id falls back to the no-filter model rather than null.
     */
    public FoodFilterModel fromId(int id) {
        for (FoodFilterModel foodFilterModel : foodFilterModelArrayList) {
            if (foodFilterModel.id == id) {
                return foodFilterModel;
            }
        }

        return getNoFilter();
    }

    /**
     * Returns the manager's own list object, not a copy, so changes by the caller are seen
     * everywhere.
     */
    public ArrayList<FoodFilterModel> getFilters() {
        return foodFilterModelArrayList;
    }

    public FoodFilterModel getNoFilter() {
        // The result is cached after the first successful search; a null result is not cached, so
        // the search runs again next time.
        if(noFoodFilterModel == null) {
            for (FoodFilterModel foodFilterModel : foodFilterModelArrayList) {
                if (foodFilterModel.id == FoodFilterModelType.FILTER_TYPE_NO_FILTER) {
                    noFoodFilterModel = foodFilterModel;
                    break;
                }
            }
        }
        return noFoodFilterModel;
    }

    public static FilterOasisGroup createFilterForType(Context context, FoodFilterModel foodFilterModel, boolean useFrontCamera) {

        FilterOasisGroup result = null;

        // Any id other than 0 is treated as a LUT filter; the LUT file name depends on which
        // camera is used.
        if (foodFilterModel.id != FoodFilterModelType.FILTER_TYPE_NO_FILTER) {

            try {
                String lutName = foodFilterModel.getLutFilterModel().getAssetFileName(useFrontCamera);
                Constructor<FilterOasisLUTRaw> constructor1 = FilterOasisLUTRaw.class.getConstructor(Context.class, String.class);

                result = constructor1.newInstance(context, lutName);
            } catch (Exception e) {
                // Any failure, including a model without a LUT model or a failed constructor, is
                // logged and gives null, so callers must handle a null filter.
                LOG.error(e);
                return null;
            }
        }
        else {

            result = new FilterOasisBlankFilter();
        }

        return result;
    }

    private LutFilterModelFactory getLutFilterModelFactory() {
        if (lutFilterModelFactory == null) {
            lutFilterModelFactory = new LutFilterModelFactory();
        }

        return lutFilterModelFactory;
    }

    public void make() {

        // Replaces the list object; a cached no-filter model from an earlier list is kept.
        foodFilterModelArrayList = getLutFilterModelFactory().make();
    }
}
