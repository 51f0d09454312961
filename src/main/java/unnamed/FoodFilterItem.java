/*
 * List item that wraps a food filter model. Its view type is the ordinal of
 * EffectType.FOOD_FILTER, so reordering that enum changes the value.
 */
package unnamed;

import com.linecorp.foodcam.android.filter.model.FoodFilterModel;

public class FoodFilterItem extends TypedListItem {

    private FoodFilterModel foodFilterModel;

    public FoodFilterItem(FoodFilterModel foodFilterModel) {
        this.foodFilterModel = foodFilterModel;
    }

    public FoodFilterModel getFoodFilterModel() {
        return foodFilterModel;
    }

    @Override
    public int getItemViewType() {
        return EffectType.FOOD_FILTER.ordinal();
    }
}
