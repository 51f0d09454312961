/*
 * Sizes the A bottom layout. Its height is whatever the screen leaves below a 3:4 preview and the
 * top bar, and the shutter scale and minimum filter height are derived from that height.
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
public class CameraBottomATypeLayout extends BaseCameraBottomTypeLayout {

    public CameraBottomATypeLayout(final Activity activity, final ViewGroup parent , final CameraModel model, final CameraOverlayView overlayView) {
        super(activity, model, overlayView);
        initViews(View.inflate(activity, R.layout.camera_bottom_a_type_layout, parent));
        onCameraReady();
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
        final int itemImageSize = DensityUtil.dpToPx( 78);
        return itemImageSize + DensityUtil.dpToPx(8);
    }

    @Override
    public int getFilterBottomMinHeight() {
        return getWhiteBottomHeight();
    }

    @Override
    protected int getBottomColorParallel() {
        return 0xFFFFD200;
    }

    @Override
    protected int getBottomColorWhite() {
        return 0xFFFFFFFF;
    }

    @Override
    protected float getShutterScaleWhenFilterShow() {
        // The shutter is scaled so its diameter becomes 28% of the bottom height. With 570 pixels
        // and a radius of 100, 159.6 / 200 gives 0.798.
        float density = shutterButton.getRadius() * 2;
        return (getWhiteBottomHeight() * 0.28f) / density;
    }

    @Override
    public int getWhiteBottomHeight() {
        // Example: a width of 1080 gives a 1440-pixel preview. With a 150-pixel top bar and a
        // 2160-pixel view height, the bottom gets 2160 - 1590 = 570 pixels.
        int whiteHeight = LayoutUtil.getScreenWidth() * 4 / 3 + (int) owner.getResources().getDimension(R.dimen.camera_s_type_top_height);
        return ViewHeightHelper.getViewHeight() - whiteHeight;
    }

}
