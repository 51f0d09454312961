/*
 * Slide-up panel with a 0-100 seek bar for adjusting the strength of one GalleryPowerEffectModel,
 * with apply and close buttons and a seek listener attached in init. setGalleryPowerEffectModel
 * binds the model and records its starting power. close puts that power back and reports the model
 * to the listener. show and hide enable or disable the seek bar along with the slide animation.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryPowerEffectModel;
import com.linecorp.foodcam.android.utils.Throttle;

import unnamed.AbstractLayoutBinding;
import unnamed.EditLogger;
import unnamed.SwipeDirection;
import unnamed.ViewAnimationHelper;

public class GalleryCenterPowerEffectLayout extends FrameLayout {
    private AbstractLayoutBinding binding;
    GalleryPowerEffectModel powerModel;
    CenterPowerEffectListener listener;

    /**
     * Power recorded when a model is bound. close writes it back to undo changes made while the
     * panel was open.
     */
    private int initialPower = 0;

    public GalleryCenterPowerEffectLayout(Context context) {
        super(context);

        init(inflate(getContext(), R.layout.gallery_center_power_effect_layout, null));
    }

    public GalleryCenterPowerEffectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(inflate(getContext(), R.layout.gallery_center_power_effect_layout, null));
    }

    final String getEffectLabel(String action) {
        if (powerModel == null) {
            return "";
        }

        String label = powerModel.galleryEffectType.galleryEffectUIType.toString().toLowerCase();
        return label + action;
    }

    /**
     * Returns the current power as text for analytics, or an empty string if reading it throws,
     * for example when no model is bound yet.
     */
    final String getNClicksValue() {
        try {
            return String.valueOf(powerModel.getPower());
        } catch (Exception e) {

        }
        return "";
    }

    private void init(View rootView) {
        addView(rootView);

        this.binding = DataBindingUtil.bind(rootView);

        // In this panel previewImage acts as apply and overlayImage as close.
        this.binding.previewImage.setOnClickListener(new CenterPowerApplyClickListener(this));
        this.binding.overlayImage.setOnClickListener(new CenterPowerCloseClickListener(this));
        this.binding.seekBar.setMax(100);
        this.binding.seekBar.setOnSeekBarChangeListener(new CenterPowerSeekListener(this));

    }

    public void close() {
        Throttle.of(500L).post(() -> {
            // hide runs first, so the seek bar is disabled before the power is restored.
            hide();

            // For example, if the power is 70 and the initial value was 40, 40 is written back
            // into the caller's own model object, and the listener then receives that restored
            // model.
            if (initialPower != powerModel.getPower()) {
                powerModel.setPower(initialPower);
            }

            if (listener != null) {
                listener.onPowerEffectUpdated(powerModel);
            }

            EditLogger.sendEvent("Edit", "adjustmentlist", getEffectLabel("Cancel"));
        });
    }

    public void hide() {
        // Disable seekbar while layout is hidden
        setEnableSeekbar(false);

        ViewAnimationHelper.setVisibilityWithSlide(this, GONE, true, SwipeDirection.TO_DOWN, null);
    }

    public void show() {
        // Enable seekbar while layout is visible
        setEnableSeekbar(true);

        ViewAnimationHelper.setVisibilityWithSlide(this, VISIBLE, true, SwipeDirection.TO_UP, null);
    }

    public void setEnableSeekbar(boolean enabled) {
        binding.seekBar.setEnabled(enabled);
    }

    public void setGalleryEndToolLayoutInterface(CenterPowerEffectListener listener) {
        this.listener = listener;
    }

    public void setGalleryPowerEffectModel(GalleryPowerEffectModel powerModel, String label) {
        this.powerModel = powerModel;
        this.binding.labelText.setText(label);
        // Each call resets the baseline that close restores, so it must be read after the model is
        // assigned and before any seek movement.
        initialPower = this.powerModel.getPower();


        binding.seekBar.setVisibility(VISIBLE);

        binding.seekBar.setEffectiveProgress(this.powerModel.getPower());
    }


    public interface CenterPowerEffectListener {
        void onPowerEffectUpdated(GalleryPowerEffectModel powerModel);
    }
}
