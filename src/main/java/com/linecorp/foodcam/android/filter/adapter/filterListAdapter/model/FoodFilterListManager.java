/*
 * Builds and queries the ordered row models behind the filter list: an optional banner, then every
 * filter. When the no-filter filter is among them, a favorites block and its separator follow
 * right after it. makeFoodFilterModel rebuilds the list from the filter registry, the favorites
 * database and the preferences. The private find(model) runs that rebuild before it searches, so
 * getNext, getPrev and toPosition always work on freshly built rows. Lookups match rows by filter
 * id together with row type.
 */
package com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model;

import com.linecorp.foodcam.android.filter.db.FilterFavoriteDBManager;
import com.linecorp.foodcam.android.filter.model.FoodFilterModel;
import com.linecorp.foodcam.android.filter.model.FoodFilterModelManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.BannerStore;
import unnamed.FoodPreferences;

public class FoodFilterListManager {

    /**
     * makeFoodFilterModel rebuilds this list in place, and getFoodFilterListModelArrayList returns
     * this same object, so anyone holding it sees each rebuild.
     */
    private ArrayList<FoodFilterListModel> foodFilterListModelArrayList = new ArrayList<>();

    /**
     * When true, a banner row leads the list whenever BannerStore has a banner.
     */
    private boolean withBanner = false;

    public FoodFilterListManager(boolean withBanner) {
        this.withBanner = withBanner;
    }

    /**
     * Appends one Favorite row for each stored id that matches a known filter, in database order;
     * an id with no matching filter adds nothing. For example, ids [7, 99] with only filter 7
     * known give one favorite row.
     */
    private void makeFavorite() {
        List<Integer> ids = FilterFavoriteDBManager.INSTRANCE.getFilterFavoriteDB().getAllData();

        for (int i=0; i<ids.size(); i++) {
            int id = ids.get(i);

            for (FoodFilterModel model : FoodFilterModelManager.INSTANCE.getFilters()) {
                if (model.id != id)  {
                    continue;
                }

                FoodFilterListModel foodFilterListModel = new FoodFilterListModel();
                foodFilterListModel.foodFilterListModelType = FoodFilterListModel.FoodFilterListModelType.Favorite;
                foodFilterListModel.foodFilterModel = model;

                foodFilterListModelArrayList.add(foodFilterListModel);
                break;
            }

        }

        // The separator depends on the number of ids, not on how many matched, so the example
        // above still gets one. Its filter stays the default no-filter model.
        if (ids.size() > 0) {
            FoodFilterListModel foodFilterListModel = new FoodFilterListModel();
            foodFilterListModel.foodFilterListModelType = FoodFilterListModel.FoodFilterListModelType.DividingLine;
            foodFilterListModelArrayList.add(foodFilterListModel);
        }

    }

    /**
     * Returns the first row with the given type and the source's filter id. When none matches it
     * returns a new default model (Filter type, no-filter), so it never returns null.
     */
    public FoodFilterListModel find(FoodFilterListModel.FoodFilterListModelType type, FoodFilterModel source) {
        FoodFilterListModel result = new FoodFilterListModel();

        for (FoodFilterListModel target : foodFilterListModelArrayList) {
            if (target == null)
                continue;

            if (target.foodFilterListModelType == type &&
                    target.foodFilterModel.id == source.id) {
                result = target;
                break;
            }
        }

        return result;
    }

    /**
     * Only Filter rows match, so a favorite with the same id is passed over. A miss returns null,
     * unlike the find overloads.
     */
    public FoodFilterListModel findByFilterId(int filterId) {

        for (FoodFilterListModel target : foodFilterListModelArrayList) {
            if (target == null)
                continue;

            if (target.foodFilterModel.id == filterId && target.foodFilterListModelType == FoodFilterListModel.FoodFilterListModelType.Filter) {
                return target;
            }
        }

        return null;
    }

    public ArrayList<FoodFilterListModel> getFoodFilterListModelArrayList() {
        return foodFilterListModelArrayList;
    }

    /**
     * Collects the rows of one type into a new list, in list order.
     */
    public ArrayList<FoodFilterListModel> getModelByType(FoodFilterListModel.FoodFilterListModelType type) {
        ArrayList<FoodFilterListModel> list = new ArrayList<>();

        for (FoodFilterListModel target : foodFilterListModelArrayList) {
            if (target == null)
                continue;

            if (target.foodFilterListModelType == type) {
                list.add(target);
            }
        }

        return list;
    }

    /**
     * Finds the given row's index (which rebuilds the list), steps forward with wrap-around, and
     * recurses past any row that is neither a filter nor a favorite. For example, with rows
     * [no-filter, Favorite A, separator, Filter B], Favorite A at index 1 steps to the separator
     * at 2. The separator's own lookup gives index 2, so the next step lands on Filter B at 3. A
     * row that isn't found counts as index 0, so the step lands on index 1.
     */
    public FoodFilterListModel getNext(FoodFilterListModel foodFilterListModel) {
        int position = find(foodFilterListModel);

        position++;

        if (position >= foodFilterListModelArrayList.size()) {
            position = 0;
        }

        if (foodFilterListModelArrayList.get(position).foodFilterListModelType != FoodFilterListModel.FoodFilterListModelType.Filter &&
                foodFilterListModelArrayList.get(position).foodFilterListModelType != FoodFilterListModel.FoodFilterListModelType.Favorite) {
            return getNext(foodFilterListModelArrayList.get(position));
        }

        return foodFilterListModelArrayList.get(position);
    }

    /**
     * Mirrors getNext: it steps backward, wraps from index 0 to the last row, and recurses past
     * rows that are neither filters nor favorites.
     */
    public FoodFilterListModel getPrev(FoodFilterListModel foodFilterListModel) {
        int position = find(foodFilterListModel);

        position--;

        if (position < 0) {
            position = foodFilterListModelArrayList.size() -1;
        }

        if (foodFilterListModelArrayList.get(position).foodFilterListModelType != FoodFilterListModel.FoodFilterListModelType.Filter &&
                foodFilterListModelArrayList.get(position).foodFilterListModelType != FoodFilterListModel.FoodFilterListModelType.Favorite) {
            return getPrev(foodFilterListModelArrayList.get(position));
        }

        return foodFilterListModelArrayList.get(position);
    }

    /**
     * The constructor leaves the list empty, so this must run before any lookup that reads the
     * list directly, such as find by type, findByFilterId or find by index.
     */
    public void makeFoodFilterModel() {
        foodFilterListModelArrayList.clear();

        if (withBanner && BannerStore.getInstance().getBanner() != null) {

                FoodFilterListModel model = new FoodFilterListModel();
                model.foodFilterListModelType = FoodFilterListModel.FoodFilterListModelType.Banner;
                // The banner row carries the no-filter model, so its filter id is the no-filter
                // id.
                model.foodFilterModel = FoodFilterModelManager.INSTANCE.getNoFilter();
                model.newMark = FoodPreferences.getInstance().isFilterInfoNewMark();
                foodFilterListModelArrayList.add(model);
        }


        for (FoodFilterModel filterModel : FoodFilterModelManager.INSTANCE.getFilters()) {
            FoodFilterListModel model = new FoodFilterListModel();

            model.foodFilterListModelType = FoodFilterListModel.FoodFilterListModelType.Filter;
            model.foodFilterModel = filterModel;
            foodFilterListModelArrayList.add(model);

            if (filterModel.id == FoodFilterModelManager.INSTANCE.getNoFilter().id) {
                // The favorites and their separator go right after the no-filter row, ahead of the
                // filters that come after it in the list.
                makeFavorite();
            }

            // This runs after makeFavorite, so it changes only this Filter row's mark. A filter is
            // marked new when its decimal id as text, such as "12", is in the preference list.
            model.newMark =  FoodPreferences.getInstance().getNewMarkList().contains(String.format("%d", filterModel.id));

        }
    }


    public int size() {
        return foodFilterListModelArrayList.size();
    }


    /**
     * Null maps to position 0, and an index found above 0 is returned as it is. A result of 0,
     * meaning either the first row or no match, falls back to the first row with the same filter
     * id of any type. If nothing matches, the count of non-null rows is returned, which equals
     * size() when the list has no nulls.
     */
    public int toPosition(FoodFilterListModel model) {
        if (model == null) {
            return 0;
        }

        int result = find(model);

        if (result > 0) {
            return result;
        }

        result = 0;
        for (FoodFilterListModel m : foodFilterListModelArrayList) {
                if (m == null)
                    continue;

            if (m.foodFilterModel.id == model.foodFilterModel.id) {
                return result;
            }

            result++;
        }

        return result;
    }

    /**
     * An index at or past the end gives a new default model instead of throwing.
     */
    public FoodFilterListModel find(int index) {
        if (index >= foodFilterListModelArrayList.size()) {
            return new FoodFilterListModel();
        }

        return foodFilterListModelArrayList.get(index);
    }

    /**
     * Rebuilds the list first, then returns the index of the first row with the same filter id and
     * type. It returns 0 both for a match at the first row and for no match at all.
     */
    private int find(FoodFilterListModel foodFilterListModel) {
        makeFoodFilterModel();

        int result = 0;

        for (FoodFilterListModel model : foodFilterListModelArrayList) {
            if (model != null && foodFilterListModel.foodFilterModel.id == model.foodFilterModel.id  &&
                    foodFilterListModel.foodFilterListModelType == model.foodFilterListModelType) {
                return result;
            }

            result++;
        }

        return 0;
    }

    /**
     * Works like find by type and source but takes the type as its ordinal, for example 1 for
     * Favorite, and returns a new default model on a miss.
     */
    public FoodFilterListModel find(int id, int type) {
            FoodFilterListModel result = new FoodFilterListModel();

            for (FoodFilterListModel target : foodFilterListModelArrayList) {
                if (target == null)
                    continue;

                if (target.foodFilterListModelType.ordinal() == type &&
                        target.foodFilterModel.id == id) {
                    result = target;
                    break;
                }
            }

            return result;
    }
}
