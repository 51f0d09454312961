/*
 * Bottom panel for choosing a blur mode in the gallery editor, with circle, line and off buttons
 * plus done and close buttons, all wired in init. effectModel is the working model, and
 * setCurrentGalleryBlurEffectModel keeps a clone in originalModel so that close can restore it.
 * Both of those methods push the resulting model to the listener, cast to BlurEffectHandler.
 * updateTypeAlphas highlights the button of the current mode. setListener must be called before
 * setCurrentGalleryBlurEffectModel, because that method uses the listener without a null check.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view.edit.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryBlurEffectModel;
import com.linecorp.foodcam.android.gallery.galleryend.view.edit.model.effect.GalleryBlurEffectType;
import com.linecorp.foodcam.android.utils.Throttle;

import unnamed.EditLogger;
import unnamed.ImageLabelBinding;
import unnamed.SwipeDirection;
import unnamed.ViewAnimationHelper;

public class GalleryBlurEffectLayout extends FrameLayout {
    GalleryBlurEffectModel effectModel = new GalleryBlurEffectModel();

    private ImageLabelBinding binding;
    BlurEffectListener listener;

    /**
     * Snapshot taken when a model is supplied. close compares the working model against it and
     * falls back to it.
     */
    private GalleryBlurEffectModel originalModel = new GalleryBlurEffectModel();

    public GalleryBlurEffectLayout(Context context) {
        super(context);

        init(inflate(getContext(), R.layout.gallery_blur_effect_layout, null));
    }

    public GalleryBlurEffectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(inflate(getContext(), R.layout.gallery_blur_effect_layout, null));
    }

    /**
     * Builds analytics labels from the lower-cased string of the effect's UI type followed by the
     * action. If that string is BLUR, the action Cancel yields blurCancel. With no model set, the
     * result is an empty string.
     */
    final String getEffectLabel(String action) {
        if (effectModel == null) {
            return "";
        }

        String label = effectModel.galleryEffectType.galleryEffectUIType.toString().toLowerCase();
        return label + action;
    }

    /**
     * Maps the current mode to a one-letter code: c for circle, l for linear. Any other mode gives
     * an empty string, as does an exception such as a null model or type.
     */
    final String getNClicksValue() {
        try {
            if (effectModel.type.isCircle()) {
                return "c";
            } else if (effectModel.type.isLinear()) {
                return "l";
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    private void init(View rootView) {
        addView(rootView);
        this.binding = DataBindingUtil.bind(rootView);

        // init swaps the field initializer's model for a fresh one before updateTypeAlphas reads
        // its type.
        this.effectModel = new GalleryBlurEffectModel();

        updateTypeAlphas();

        binding.firstImage.setOnClickListener(new SaveDoneClickListener(this));
        binding.fifthImage.setOnClickListener(new CloseClickListener(this));
        binding.secondImage.setOnClickListener(new CircleEffectClickListener(this));
        binding.thirdImage.setOnClickListener(new LineEffectClickListener(this));
        binding.fourthImage.setOnClickListener(new OffEffectClickListener(this));
    }

    /**
     * All three mode buttons are first dimmed to 0.3 alpha, then only the button matching the
     * current type is raised to full opacity. A type that matches none of them leaves all three
     * dimmed.
     */
    final void updateTypeAlphas() {
        binding.secondImage.setAlpha(0.3f);
        binding.thirdImage.setAlpha(0.3f);
        binding.fourthImage.setAlpha(0.3f);

        if (this.effectModel.type == GalleryBlurEffectType.CIRCLE) {
            binding.secondImage.setAlpha(1.0f);
        } else if (this.effectModel.type == GalleryBlurEffectType.LINE) {
            binding.thirdImage.setAlpha(1.0f);
        } else if (this.effectModel.type == GalleryBlurEffectType.OFF) {
            binding.fourthImage.setAlpha(1.0f);
        }

    }

    public void close() {
        Throttle.of(500L).post(() -> {
            // The type is forced to OFF before the comparison, so isSame sees the working model as
            // OFF. If it reports a difference, the working model is replaced by the snapshot.
            effectModel.type = GalleryBlurEffectType.OFF;

            if (!originalModel.isSame(effectModel)) {
                // After this, effectModel and originalModel are the same object, so later edits to
                // the working model also change the snapshot until a new model is set.
                effectModel = originalModel;
            }

            // The listener is cast to BlurEffectHandler so its wrapped layout can be told that the
            // detail layout has closed.
            if (listener != null) {
                ((BlurEffectHandler) listener).onBlurEffectChanged(effectModel);
                ((BlurEffectHandler) listener).layout.onDetailLayoutClosed();
            }
            hide();

            EditLogger.sendEvent("Edit", "adjustmentlist", getEffectLabel("Cancel"));

        });
    }


    public void hide() {
        ViewAnimationHelper.setVisibilityWithSlide(this, GONE, true, SwipeDirection.TO_DOWN, null);
    }

    public void show() {
        ViewAnimationHelper.setVisibilityWithSlide(this, VISIBLE, true, SwipeDirection.TO_UP, null);
    }

    public void setCurrentGalleryBlurEffectModel(GalleryBlurEffectModel model) {
        effectModel = model;
        // originalModel holds the clone, while effectModel keeps the caller's own object, which
        // the mode buttons then edit.
        originalModel = model.clone();

        // The label text comes from the string resource that the effect's UI type points to
        // through nameId.
        binding.label.setText(getContext().getString(model.galleryEffectType.galleryEffectUIType.nameId));
        updateTypeAlphas();

        ((BlurEffectHandler) listener).onBlurEffectChanged(model);
    }

    public void setListener(BlurEffectListener listener) {
        this.listener = listener;
    }

    public interface BlurEffectListener {
        void onBlurEffectChanged(GalleryBlurEffectModel blurModel);
    }
}
