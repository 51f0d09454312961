/*
 * Sizes the B bottom layout from the base bottom height and caps the shutter height. It also
 * decides where the button group sits while the filter list is open. When the area is tall enough,
 * the group keeps a fixed 86 dp offset. Otherwise it is pinned to the bottom, and the minimum
 * filter height grows past the bottom height.
 */
package com.linecorp.foodcam.android.camera.view.bottomlayout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.camera.view.CameraOverlayView;

import unnamed.CameraModel;
import unnamed.DensityUtil;
import unnamed.LayoutUtil;

@SuppressLint("ViewConstructor")
public class CameraBottomBTypeLayout extends BaseCameraBottomTypeLayout {

    public CameraBottomBTypeLayout(final Activity activity, final ViewGroup parent , final CameraModel model, final CameraOverlayView overlayView) {
        super(activity, model, overlayView);
        final View mainView = inflate(activity, R.layout.camera_bottom_b_type_layout, parent);
        initViews(mainView);
        onCameraReady();

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) shutterButton.getLayoutParams();
        int height = (int) (getWhiteBottomHeight() * 0.45f);
        // The shutter height is 45% of the bottom height, capped at 72 dp. At density 3 with a
        // 570-pixel bottom, 256 exceeds 216, so 216 is used.
        if (height >= DensityUtil.dpToPx(72)) {
            lp.height = DensityUtil.dpToPx(72);
        } else {
            lp.height = height;
        }
        shutterButton.requestLayout();
    }

    private float getBottomButtonGroupHeightWhenFilterListShow() {
        // This is 30% of the bottom height plus 13 dp of padding above and below.
        return getWhiteBottomHeight() * 0.3f + DensityUtil.dpToPx(13) * 2;
    }

    @Override
    public void onCameraReady() {
        mainLayout.getLayoutParams().height = getWhiteBottomHeight();
        mainLayout.getLayoutParams().width = LayoutUtil.getScreenWidth();
        mainLayout.requestLayout();
    }

    @Override
    protected void onLayoutReady() {
        shutterButton.animateTo(1.2f, 0, 300);
    }

    @Override
    protected float getBottomButtonGroupTopMargin() {
        // getFilterBottomMinHeight never returns less than the bottom height, so this test holds
        // exactly when 86 dp plus the group height fits in the bottom.
        if (getFilterBottomMinHeight() <= getWhiteBottomHeight()) {
            final int itemImageSize = DensityUtil.dpToPx( 78);
            return itemImageSize + DensityUtil.dpToPx(8);
        } else {
            return  getWhiteBottomHeight() - getBottomButtonGroupHeightWhenFilterListShow();
        }
    }

    @Override
    public int getFilterBottomMinHeight() {
        float startMargin = DensityUtil.dpToPx(78) + DensityUtil.dpToPx(8);
        int viewHeight = (int) (startMargin + getBottomButtonGroupHeightWhenFilterListShow());
        // Example at density 3 with a 570-pixel bottom: 258 + 249 = 507 fits, so 570 is returned.
        // A larger sum is returned as it is.
        if (viewHeight <= getWhiteBottomHeight()) {
            return getWhiteBottomHeight();
        }
        return viewHeight;
    }

    @Override
    protected float getShutterScaleWhenFilterShow() {
        float density = shutterButton.getRadius() * 2;
        return (getWhiteBottomHeight() * 0.3f) / (density);
    }

    @Override
    protected int getBottomColorParallel() {
        return 0xFFFFD200;
    }

    @Override
    protected int getBottomColorWhite() {
        return 0xFFFFFFFF;
    }
}
