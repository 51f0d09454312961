/*
 * Slide-up panel with a 0-100 seek bar for the strength of a GalleryColorEffectModel, wired to
 * close and apply buttons and a seek listener in init. setGalleryColorEffectModel binds the model,
 * shows its power on the bar and records that power. close reports the current model to the
 * listener as applied, then hides the panel. show and hide switch the seek bar's enabled state
 * together with the slide animation.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryColorEffectModel;

import unnamed.ToolPowerBinding;
import unnamed.SwipeDirection;
import unnamed.ViewAnimationHelper;

public class GalleryColorEffectPowerLayout extends FrameLayout {
    GalleryColorEffectModel colorModel;
    private ToolPowerBinding binding;
    ColorEffectPowerListener listener;
    /**
     * Set from the model's power each time a model is bound.
     */
    int initialPower = 0;

    public GalleryColorEffectPowerLayout(Context context) {
        super(context);

        init(inflate(getContext(), R.layout.gallery_color_effect_power_layout, null));
    }

    public GalleryColorEffectPowerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(inflate(getContext(), R.layout.gallery_color_effect_power_layout, null));
    }

    private void init(View rootView) {
        addView(rootView);

        this.binding = DataBindingUtil.bind(rootView);

        // Here previewImage triggers close and overlayImage triggers apply, the reverse of the
        // center power panel.
        this.binding.previewImage.setOnClickListener(new ColorPowerCloseClickListener(this));
        this.binding.overlayImage.setOnClickListener(new ColorPowerApplyClickListener(this));
        this.binding.seekBar.setMax(100);
        // The bar shows 0 until a model is bound.
        this.binding.seekBar.setEffectiveProgress(0);
        this.binding.seekBar.setOnSeekBarChangeListener(new ColorPowerSeekListener(this));
    }

    /**
     * close does not restore initialPower. It passes the current model, with whatever power it
     * holds, to onColorEffectApplied.
     */
    public void close() {

        if (listener != null) {
            listener.onColorEffectApplied(colorModel);
        }

        hide();
    }

    public void hide() {
        binding.seekBar.setEnabled(false);
        ViewAnimationHelper.setVisibilityWithSlide(this, GONE, true, SwipeDirection.TO_DOWN, null);
    }

    public void show() {
        binding.seekBar.setEnabled(true);
        ViewAnimationHelper.setVisibilityWithSlide(this, VISIBLE, true, SwipeDirection.TO_UP, null);
    }

    public void setGalleryColorEffectModel(GalleryColorEffectModel colorModel, String label) {
        // A reference to the caller's model is kept, so power changes land on the caller's object.
        this.colorModel = colorModel;
         binding.labelText.setText(label);
        initialPower = this.colorModel.power;


        binding.seekBar.setVisibility(VISIBLE);

        binding.seekBar.setEffectiveProgress(this.colorModel.power);
    }

    public void setListener(ColorEffectPowerListener listener) {
        this.listener = listener;
    }

    public interface ColorEffectPowerListener {
        void onColorEffectApplied(GalleryColorEffectModel colorEffectModel);
        void onColorEffectPreviewChanged(GalleryColorEffectModel colorEffectModel);
        void onColorEffectCancelled(GalleryColorEffectModel colorEffectModel);
        void onColorEffectPowerChanged(GalleryColorEffectModel colorEffectModel);
    }
}
