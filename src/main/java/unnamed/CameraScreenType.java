package unnamed;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.FoodApplication;

/**
 * UI might be different depending on the screen size
 */
public enum CameraScreenType {
    /**
     * the height of the control area is more than 200dp
     */
    TYPE_A,
    /**
     * the height of the control area is between 200dp to 91dp
     */
    TYPE_B,
    /**
     * the height of the control area is less than 91dp
     */
    TYPE_C;

    /**
     * Computed once on the first call and never recomputed, so later screen size changes are
     * ignored.
     */
    private static CameraScreenType cachedType;

    private static int adjustedHeight;

    public static CameraScreenType getCurrent() {
        if (cachedType != null) {
            return cachedType;
        }

        // Example: 1080x1920 px leaves 1920 - 1440 = 480 px below the preview.
        int width = LayoutUtil.getScreenWidth();
        int height = LayoutUtil.getScreenHeight();
        // Height left below a 3:4 preview area
        adjustedHeight = (height - width * 4 / 3);
        int typeAHeight = DensityUtil.dpToPx(200.0F);
        int typeCHeight = DensityUtil.dpToPx(91.0F);
        // Boundaries are inclusive: exactly 200dp gives TYPE_A and exactly 91dp gives TYPE_C.
        if (adjustedHeight >= typeAHeight) {
            cachedType = TYPE_A;
            adjustedHeight -= (int) FoodApplication.getContext().getResources().getDimension(R.dimen.camera_s_type_top_height);
        } else if (adjustedHeight <= typeCHeight) {
            cachedType = TYPE_C;
            adjustedHeight = typeCHeight;
        } else {
            cachedType = TYPE_B;
        }
        return cachedType;
    }


}
