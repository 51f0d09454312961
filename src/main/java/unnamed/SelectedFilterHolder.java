package unnamed;

import com.linecorp.foodcam.android.filter.adapter.filterListAdapter.model.FoodFilterListModel;

/**
 * The filter last applied to the camera preview, for screens opened from the camera.
 */
public final class SelectedFilterHolder {
    private static final SelectedFilterHolder INSTANCE = new SelectedFilterHolder();

    private volatile FoodFilterListModel selected;

    private SelectedFilterHolder() {
    }

    public static SelectedFilterHolder getInstance() {
        return INSTANCE;
    }

    public void set(FoodFilterListModel model) {
        selected = model;
    }

    public FoodFilterListModel get() {
        return selected;
    }
}
