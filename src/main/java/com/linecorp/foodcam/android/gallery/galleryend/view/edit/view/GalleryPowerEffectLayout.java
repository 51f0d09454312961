/*
 * Provides the bottom seek-bar panel for one power-type adjustment. setGalleryPowerEffectModel
 * stores the model and records its power as savedPower, and the seek bar and the thumbnail and
 * icon click listeners act on that model. close hides the panel, puts the power back to savedPower
 * and reports the closed model through the listener, so a cancel undoes any dragging since the
 * model was set.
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

import unnamed.EditLogger;
import unnamed.PowerSeekBarLayoutBinding;
import unnamed.SwipeDirection;
import unnamed.ViewAnimationHelper;

public class GalleryPowerEffectLayout extends FrameLayout {
    public interface GalleryPowerListener {
        void onPowerEffectUpdated(GalleryPowerEffectModel powerModel);
    }

    private PowerSeekBarLayoutBinding binding;

    GalleryPowerListener listener;
    GalleryPowerEffectModel powerModel;
    /**
     * Power captured when the model was set, used by close to undo changes: saved 30, dragged to
     * 80, closed, power is back to 30.
     */
    private int savedPower = 0;

    public GalleryPowerEffectLayout(Context context) {
        super(context);

        init(inflate(getContext(), R.layout.gallery_power_effect_layout, null));
    }

    public GalleryPowerEffectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(inflate(getContext(), R.layout.gallery_power_effect_layout, null));
    }

    /**
     * Returns "" when no model is set; otherwise the lowercase UI type name followed by the
     * suffix, as used in the cancel log.
     */
    final String getEffectKey(String type) {
        if (powerModel == null) return "";

        return powerModel.galleryEffectType.galleryEffectUIType.toString().toLowerCase() + type;
    }

    /**
     * Any exception while reading the power, including a missing model, gives "".
     */
    final String getNClicksValue() {
        try {
            return String.valueOf(powerModel.getPower());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The seek bar runs from 0 to 100 and starts at 0 until a model is set.
     */
    private void init(View view) {
        addView(view);

        binding = DataBindingUtil.bind(view);

        binding.thumbnailImage.setOnClickListener(new PowerEffectDoneClickListener(this));
        binding.iconImage.setOnClickListener(new PowerEffectCloseClickListener(this));
        binding.powerSeekBar.setMax(100);
        binding.powerSeekBar.setEffectiveProgress(0);
        binding.powerSeekBar.setOnSeekBarChangeListener(new PowerEffectSeekBarListener(this));
    }

    public void close() {
        // The close work runs through Throttle.of(500L), and the listener must be a
        // PowerEffectListener, because it is cast to reach onPowerEffectClosed.
        Throttle.of(500L).post(() -> {
            hideSeekBar();
            if (savedPower != powerModel.getPower()) {
                powerModel.setPower(savedPower);
            }

            if (listener != null) {
                ((PowerEffectListener) listener).onPowerEffectClosed(powerModel);
            }

            EditLogger.d("Edit", "adjustmentlist", getEffectKey("Cancel"));
        });
    }

    public void hideSeekBar() {
        binding.powerSeekBar.setEnabled(false);
        ViewAnimationHelper.setVisibilityWithSlide(this, GONE, true, SwipeDirection.TO_DOWN, null);
    }

    public void showSeekBar() {
        binding.powerSeekBar.setEnabled( true );
        ViewAnimationHelper.setVisibilityWithSlide(this, View.VISIBLE, true, SwipeDirection.TO_UP, null);
    }

    public void setGalleryPowerEffectModel(GalleryPowerEffectModel powerModel, String text) {
        this.powerModel = powerModel;

        binding.valueText.setText(text);

        // Must run before the bar shows the model's value, so close has a baseline that matches
        // what the user first saw.
        savedPower = this.powerModel.getPower();

        binding.powerSeekBar.setVisibility(VISIBLE);

        binding.powerSeekBar.setEffectiveProgress(this.powerModel.getPower());
    }


    public void setListener(GalleryPowerListener listener) {
        this.listener = listener;
    }
}
