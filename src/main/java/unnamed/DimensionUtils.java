package unnamed;

import com.linecorp.foodcam.android.FoodApplication;

/**
 * dp to px for the viewer.
 */
public class DimensionUtils {
    private DimensionUtils() {
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * FoodApplication.getContext().getResources().getDisplayMetrics().density);
    }
}
