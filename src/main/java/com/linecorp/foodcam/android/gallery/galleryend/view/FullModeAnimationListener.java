/*
 * Animates the top bar panel out and back in when the view model's fullMode stream emits. Entering
 * full mode fades the panel's alpha from 0.9 to 0 and its background color over 200 ms, then hides
 * the panel. Leaving full mode makes the panel visible and runs the reverse animations over 100
 * ms. In edit mode, entering full mode does nothing, so the panel stays as it is.
 */
package com.linecorp.foodcam.android.gallery.galleryend.view;

import android.animation.ArgbEvaluator;
import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

import com.linecorp.foodcam.android.gallery.galleryend.model.GalleryViewModel;

import unnamed.Callback2;

class FullModeAnimationListener implements Callback2 {
    final PhotoEndTopBar topBar;
    final GalleryViewModel model;

    FullModeAnimationListener(PhotoEndTopBar topBar, GalleryViewModel model) {
        this.topBar = topBar;
        this.model = model;
    }

    @Override
    public void call(Object fullMode) {
        // The emitted item is cast to Boolean and unboxed, so a null or non-Boolean item would
        // throw here.
        if (((Boolean) fullMode).booleanValue()) {
            if (!this.model.isEditMode()) {
                this.topBar.panel.clearAnimation();
                ValueAnimator alayAnimation = new ValueAnimator();
                alayAnimation.setFloatValues(new float[]{0.9f, 0.0f});
                alayAnimation.setEvaluator(new FloatEvaluator());
                alayAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        FullModeAnimationListener.this.topBar.panel.setAlpha(((Float) animation.getAnimatedValue()).floatValue());
                    }
                });
                alayAnimation.setDuration(200).start();
                ValueAnimator colorAnimation = new ValueAnimator();
                // ArgbEvaluator blends each color channel separately instead of interpolating the
                // raw int, so the fade passes through real intermediate colors.
                colorAnimation.setIntValues(-1, 0);
                colorAnimation.setEvaluator(new ArgbEvaluator());
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Integer color = (Integer) animation.getAnimatedValue();
                        FullModeAnimationListener.this.topBar.panel.setBackgroundColor(color.intValue());
                        // The panel is hidden only once the color animation reaches its end value
                        // 0, so it stays laid out for the whole fade.
                        if (color.intValue() == 0) {
                            FullModeAnimationListener.this.topBar.panel.setVisibility(View.GONE);
                        }
                    }
                });
                colorAnimation.setDuration(200).start();
                return;
            }
            return;
        }
        this.topBar.panel.clearAnimation();
        // Visibility has to be restored before animating, because the entering branch may have
        // left the panel GONE.
        this.topBar.panel.setVisibility(View.VISIBLE);
        ValueAnimator alayAnimation = new ValueAnimator();
        alayAnimation.setFloatValues(new float[]{0.0f, 0.9f});
        alayAnimation.setEvaluator(new FloatEvaluator());
        alayAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                topBar.panel.setAlpha(((Float) animation.getAnimatedValue()).floatValue());
            }
        });
        alayAnimation.setDuration(100).start();
        ValueAnimator colorAnimation = new ValueAnimator();
        colorAnimation.setIntValues(0, -1);
        colorAnimation.setEvaluator(new ArgbEvaluator());
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                topBar.panel.setBackgroundColor(((Integer) animation.getAnimatedValue()).intValue());
            }
        });
        colorAnimation.setDuration(100).start();
    }
}
