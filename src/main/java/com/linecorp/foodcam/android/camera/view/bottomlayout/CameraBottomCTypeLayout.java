/*
 * Lays out the C bottom as a fixed 100 dp bar in slightly translucent colours (alpha 0xF2). A
 * separate background view fills everything below a 3:4 preview. While the filter list is open,
 * the button group sits in the bar's lower 80 dp.
 */
package com.linecorp.foodcam.android.camera.view.bottomlayout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.camera.view.CameraOverlayView;

import unnamed.CameraModel;
import unnamed.DensityUtil;
import unnamed.LayoutUtil;
import unnamed.ViewHeightHelper;

@SuppressLint("ViewConstructor")
public class CameraBottomCTypeLayout extends BaseCameraBottomTypeLayout {

    private View whiteBackgroundView;

    public CameraBottomCTypeLayout(final Activity activity, final ViewGroup parent , final CameraModel model, final CameraOverlayView overlayView) {
        super(activity, model, overlayView);
        final View mainView = inflate(activity, R.layout.camera_bottom_c_type_layout, parent);
        // The background view is looked up before onCameraReady, which sizes it.
        whiteBackgroundView = mainView.findViewById(R.id.bottom_white_background_for_c_type);
        initViews(mainView);
        onCameraReady();
    }

    private float getBottomButtonGroupHeightWhenFilterListShow() {
        return DensityUtil.dpToPx(44) + DensityUtil.dpToPx(18) * 2;
    }

    @Override
    public void onCameraReady() {
        mainLayout.getLayoutParams().height = getWhiteBottomHeight();
        mainLayout.getLayoutParams().width = LayoutUtil.getScreenWidth();
        mainLayout.requestLayout();

        // This is the space left below a 3:4 preview. Example: a width of 1080 and a 2160-pixel
        // view give 2160 - 1440 = 720.
        int blackHeight = (ViewHeightHelper.getViewHeight() - LayoutUtil.getScreenWidth() * 4 / 3);
        whiteBackgroundView.getLayoutParams().height = blackHeight;
        whiteBackgroundView.requestLayout();
    }

    @Override
    protected void onLayoutReady() {
        shutterButton.animateTo(1.2f, 0, 300);
    }

    @Override
    protected float getBottomButtonGroupTopMargin() {
        // 100 dp minus the 80 dp group leaves a 20 dp top margin.
        return  getWhiteBottomHeight() - getBottomButtonGroupHeightWhenFilterListShow();
    }

    @Override
    public int getFilterBottomMinHeight() {
        float startMargin = DensityUtil.dpToPx(78) + DensityUtil.dpToPx(8);
        // 86 dp plus 80 dp gives 166 dp, which is more than the 100 dp bar itself.
        return (int) (startMargin + getBottomButtonGroupHeightWhenFilterListShow());
    }

    @Override
    protected float getShutterScaleWhenFilterShow() {
        // The shutter keeps its size when the filter list shows.
        return 1.0f;
    }

    @Override
    public int getWhiteBottomHeight() {
        return DensityUtil.dpToPx(100);
    }

    @Override
    protected int getBottomColorParallel() {
        return 0xF2FFD200;
    }

    @Override
    protected int getBottomColorWhite() {
        return 0xF2FFFFFF;
    }
}
