/*
 * Debug overlay for the camera screen. It shows an info text on a one-second refresh loop. When
 * the sharpen debug setting is on, it also adds buttons and seek bars that write sharpen and
 * skin-smooth values straight into KuruRenderer's static fields. The two toggle listeners share
 * hideSeekBars and resetButtonBackgrounds, and the seek bar listeners reach the renderer through
 * callback. Aspect ratio events reach applyAspectRatio only after setController registers the
 * listener.
 */
package com.linecorp.foodcam.android.camera.view;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hxt.caizhuanxianji.R;

import java.util.Locale;

import unnamed.AspectRatio2;
import unnamed.CameraModel;
import unnamed.CameraPresenter;
import unnamed.DebugSettings;
import unnamed.FilterListener;
import unnamed.KuruRenderer;
import unnamed.LayoutUtil;
import unnamed.Logger;
import unnamed.TraceCategories;

/**
 * Camera overlay holding the debug info text and the sharpen and smooth debug controls.
 */
public class CameraOverlayView {

    /**
     * Shared by the smooth seek bar listeners for their debug output.
     */
    static final Logger LOG = TraceCategories.CAMERA;
    TextView info;
    /**
     * Created at field initialization so that it exists before the constructor posts it. Each run
     * reposts the same instance.
     */
    Runnable layoutRefreshTask = new LayoutRefreshTask(this);

    Button sharpenButton;
    SeekBar sharpenSeekBar;

    View smoothLayout1;
    Button smoothButton;
    SeekBar smoothSeekBar1;//blur
    View smoothLayout2;
    SeekBar smoothSeekBar2;//sharpen

    public View rootView;


    public interface ViewCallback {
    }

    /**
     * When non-null, this must be a ViewControllerCallback, because the seek bar listeners cast it
     * to one to reach the preview render view.
     */
    @Nullable
    ViewCallback callback;
    CameraModel model;
    private FilterListener listener = new ModelUpdateListener(this);

    /**
     * Each flag is flipped only by its own toggle listener.
     */
    boolean sharpenEnabled;
    boolean smoothEnabled;


    public CameraOverlayView(View rootView,
                             CameraModel model,
                             ViewCallback callback) {
        this.callback = callback;
        this.model = model;

        this.rootView = rootView;
        rootView.setVisibility(View.VISIBLE);
        info = (TextView) this.rootView.findViewById(R.id.debug_info_text);

        // The info text and its 1000 ms refresh loop start only under the filter-control debug
        // setting.
        if (DebugSettings.getInstance().isCameraShowFilterCtrl()) {
            info.setVisibility(View.VISIBLE);
            info.postDelayed(layoutRefreshTask, 1000);
        }


        // All five controls are looked up only under this setting. Otherwise their fields stay
        // null, which is why hideSeekBars and setBackgroundIfPresent check for null.
        if (DebugSettings.getInstance().isCameraSharpen()) {
            this.sharpenButton = (Button) rootView.findViewById(R.id.sharpen_btn);
            sharpenButton.setVisibility(View.VISIBLE);
            sharpenButton.setOnClickListener(new SharpenToggleListener(this));

            this.smoothButton = (Button) rootView.findViewById(R.id.smooth_btn);
            smoothButton.setVisibility(View.VISIBLE);
            smoothButton.setOnClickListener(new SmoothToggleListener(this));

            this.sharpenSeekBar = (SeekBar) rootView.findViewById(R.id.sharpen_seekbar);
            // The value is progress/100, so 0..200 covers a sharpenScale of 0.00..2.00. The
            // starting progress is the current scale times 100, truncated, e.g. 0.75 shows as 75.
            sharpenSeekBar.setMax(200);
            sharpenSeekBar.setProgress((int) (KuruRenderer.sharpenScale * 100));
            sharpenSeekBar.setOnSeekBarChangeListener(new SharpenSeekBarListener(this));

            this.smoothLayout1 = rootView.findViewById(R.id.smooth_seekbar_layout1);
            this.smoothSeekBar1 = (SeekBar) rootView.findViewById(R.id.smooth_seekbar1);
            // With a max of 400, the blur value runs from 0.00 to 4.00.
            smoothSeekBar1.setMax(4 * 100);
            smoothSeekBar1.setProgress((int) (KuruRenderer.defaultSkinSmoothPercent * 100));
            smoothSeekBar1.setOnSeekBarChangeListener(new SmoothBlurSeekBarListener(this));

            this.smoothLayout2 = rootView.findViewById(R.id.smooth_seekbar_layout2);
            this.smoothSeekBar2 = (SeekBar) rootView.findViewById(R.id.smooth_seekbar2);
            // With a max of 600, the smooth sharpness runs from 0.00 to 6.00.
            smoothSeekBar2.setMax(6 * 100);
            smoothSeekBar2.setProgress((int) (KuruRenderer.defaultSkinSmoothSharpness * 100));
            smoothSeekBar2.setOnSeekBarChangeListener(new SmoothSharpenSeekBarListener(this));
        }

    }

    /**
     * ONE_TO_ONE and TREE_TO_FOUR both get the screen width times 4/3 minus 200 px, and
     * NINE_TO_SIXTEEN gets the width times 16/9. For a width of 1080 that gives 1240 and 1920. Any
     * other value leaves the height unchanged but still requests a layout.
     */
    final void applyAspectRatio(AspectRatio2 aspectRatio) {
        if (aspectRatio == AspectRatio2.ONE_TO_ONE) {
            //change the height
            rootView.getLayoutParams().height = LayoutUtil.getScreenWidth() * 4 / 3 - 200;
        } else if (aspectRatio == AspectRatio2.TREE_TO_FOUR) {
            rootView.getLayoutParams().height = LayoutUtil.getScreenWidth() * 4 / 3 - 200;
        } else if (aspectRatio == AspectRatio2.NINE_TO_SIXTEEN) {
            rootView.getLayoutParams().height = LayoutUtil.getScreenWidth() * 16 / 9;
        }
        rootView.requestLayout();
    }

    final void updateSmoothLabel() {
        // Locale.US keeps the decimal separator a dot, giving a label such as " SM:Blur:1.50
        // Sharpen:3.00". This needs smoothButton, which exists only under the sharpen debug
        // setting.
        String blur = String.format(Locale.US, "Blur:%.2f", KuruRenderer.defaultSkinSmoothPercent);
        String sharpen = String.format(Locale.US, " Sharpen:%.2f", KuruRenderer.defaultSkinSmoothSharpness);
        smoothButton.setText(" SM:" + blur + sharpen);
    }

    /**
     * Clears both toggle highlights before a toggle listener sets its own.
     */
    static void resetButtonBackgrounds(CameraOverlayView overlay) {
        overlay.setBackgroundIfPresent(overlay.sharpenButton, Color.TRANSPARENT);
        overlay.setBackgroundIfPresent(overlay.smoothButton, Color.TRANSPARENT);
    }

    /**
     * Only this call registers the model update listener with the UI controller.
     */
    public void setController(CameraPresenter controller) {
        controller.getUiController().addListener(listener);
    }

    final void setBackgroundIfPresent(View v, int color) {
        if (v != null) {
            v.setBackgroundColor(color);
        }
    }

    /**
     * Hides the sharpen seek bar and both smooth seek bar layouts.
     */
    static void hideSeekBars(CameraOverlayView overlay) {
        if (overlay.sharpenSeekBar != null) {
            overlay.sharpenSeekBar.setVisibility(View.GONE);
        }

        if (overlay.smoothLayout1 != null) {
            overlay.smoothLayout1.setVisibility(View.GONE);
        }

        if (overlay.smoothLayout2 != null) {
            overlay.smoothLayout2.setVisibility(View.GONE);
        }
    }

    public void updateDebugInfo() {
    }
}
