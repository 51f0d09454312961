/*
 * Draws an ImageView's drawable itself, centred in the padded content area and turned by the angle
 * its RotationAnimator reports. For FIT_CENTER it also scales the drawable to fit, and can shrink
 * it further for angles that are not multiples of 90.
 */
package com.linecorp.foodcam.android.infra.widget.rotatable;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageRotationHelper implements Rotatable {
    private final ImageView imageView;

    RotationAnimator rotationAnimator;
    private boolean fitToScreen = false;

    public ImageRotationHelper(ImageView imageView) {
        this.imageView = imageView;
        this.rotationAnimator = new RotationAnimator(imageView);
    }

    public void onDraw(Canvas c) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return;
        }

        // Get image size.
        Rect bounds = drawable.getBounds();
        int w = bounds.right - bounds.left;
        int h = bounds.bottom - bounds.top;
        // Zero-size bounds are skipped, which also keeps the scale divisions below from dividing
        // by zero.
        if (w == 0 || h == 0) {
            return; // nothing to draw
        }

        final int degree = this.rotationAnimator.getCurrentAngle();

        // Get the content size inside the padding.
        int contentW = imageView.getWidth() - imageView.getPaddingLeft()
                - imageView.getPaddingRight();
        int contentH = imageView.getHeight() - imageView.getPaddingTop()
                - imageView.getPaddingBottom();

        int sc = c.getSaveCount();

        if (imageView.getScaleType() == ImageView.ScaleType.FIT_CENTER) {
            float scale;
            float vScale = contentW / (float) w;
            float hScale = contentH / (float) h;
            // The smaller ratio wins: a 200x100 image in a 100x100 area gives 0.5 and 1.0, so 0.5.
            scale = Math.min(vScale, hScale); // FIT_CENTER behavior.

            // When rotation degree is not a multiple of 90, we need to scale
            // down the image in order to make short edge touches view's edge.
            if (this.fitToScreen) {
                // The angle is folded to its distance from the nearest multiple of 90, so 60 and
                // 30 both give 30, and 30 yields a factor of about 0.805.
                int remainder = degree % 90;
                if (remainder != 0) {
                    float normalized = Math.abs(remainder);
                    if (normalized > 90 * 0.5f) {
                        normalized = 90 - normalized;
                    }
                    scale *= 1 + -0.0065085874f * normalized;
                }
            }
            c.scale(scale, scale, imageView.getPaddingLeft() + contentW / 2.0f,
                    imageView.getPaddingTop() + contentH / 2.0f);
        }

        // Draw the drawable.
        c.translate(imageView.getPaddingLeft() + contentW / 2, imageView.getPaddingTop() + contentH / 2);
        // Translating to the content centre, rotating, then shifting back by half the image size
        // turns the drawable about its own middle; the angle is negated.
        c.rotate(-degree);
        c.translate(-w / 2, -h / 2);
        drawable.draw(c);
        c.restoreToCount(sc);
    }

    public void setFitToScreenFlag(boolean fitToScreen) {
        this.fitToScreen = fitToScreen;
    }
}
