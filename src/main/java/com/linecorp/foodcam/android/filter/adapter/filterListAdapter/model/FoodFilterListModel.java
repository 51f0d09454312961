/*
 * Describes one row of the filter list: its row type, the filter it refers to and whether it shows
 * a new mark. Two rows have the same content when their type and filter id match, and clone copies
 * the filter model as well as the row.
 */
package com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model;

import com.linecorp.foodcam.android.filter.model.FoodFilterModel;
import com.linecorp.foodcam.android.filter.model.FoodFilterModelManager;

public class FoodFilterListModel implements Cloneable {

    public FoodFilterListModel(FoodFilterListModelType foodFilterListModelType, FoodFilterModel foodFilterModel) {
        this.foodFilterListModelType = foodFilterListModelType;
        this.foodFilterModel = foodFilterModel;
    }

    public FoodFilterListModel() {}

    public enum FoodFilterListModelType {
        Filter,
        Favorite,
        DividingLine,
        Banner
    }

    /**
     * The defaults make a no-filter Filter row, so models built with the no-argument constructor,
     * such as separators and miss results, still have a filter to read.
     */
    public FoodFilterListModelType foodFilterListModelType = FoodFilterListModelType.Filter;
    public FoodFilterModel foodFilterModel = FoodFilterModelManager.INSTANCE.getNoFilter();

    public boolean newMark = false;


    /**
     * newMark is ignored, so two rows that differ only in their new mark count as the same
     * content.
     */
    public boolean isSameContent(FoodFilterListModel compareModel) {
        if (foodFilterListModelType != compareModel.foodFilterListModelType)
            return false;

        if (foodFilterModel.id != compareModel.foodFilterModel.id)
            return false;

        return true;
    }

    @Override
    public FoodFilterListModel clone()  {

        // The class implements Cloneable, so super.clone does not throw here.
        try {
            FoodFilterListModel model = (FoodFilterListModel)super.clone();

            // Object.clone copies only the reference, so the filter model is replaced with the
            // result of its own clone().
            model.foodFilterModel = foodFilterModel.clone();

            return model;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return null;
    }
}
