/*
 * Shows an animated focus marker where the user taps on the camera preview, and turns the tap into
 * a focus rectangle in a rotated -1000..1000 space. showFocus clears any earlier run, places the
 * marker, plays the focus-in animation (whose listener starts BlinkRunnable) and posts
 * FadeOutRunnable, whose listener finally calls clear. The helper classes share alpha, alphaStep
 * and the animationTags set with this class. clear empties that set, so callbacks from animations
 * it cancels do nothing.
 */
package com.linecorp.foodcam.android.camera.view;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hxt.caizhuanxianji.R;

import java.util.HashSet;

import unnamed.CameraModel;
import unnamed.Logger;
import unnamed.TraceCategories;

public class FocusIndicator {
    static {
        Logger logger = TraceCategories.CAMERA;
    }

    private final Activity owner;
    private final CameraModel model;
    /**
     * A listener adds its tag when its animation starts and consumes it when the animation ends. A
     * tag missing at the end means clear() ran in between.
     */
    HashSet<String> animationTags = new HashSet<>();
    private View focusLayout;
    ImageView focusImageView;
    private Runnable fadeOutRunnable = new FadeOutRunnable(this);
    /**
     * The current blink alpha and its signed step, both changed by BlinkRunnable. clear resets
     * only the view's alpha to 255, not these fields.
     */
    int alpha = 255;
    int alphaStep = -32;
    Runnable blinkRunnable = new BlinkRunnable(this);
    ImageView focusImage;
    private Rect defaultFocusArea;
    private Rect focusArea;

    public FocusIndicator(Activity o, View contentView, CameraModel m) {
        owner = o;
        model = m;
        focusLayout = contentView.findViewById(R.id.take_camera_focus_layout);
        focusImageView = (ImageView)contentView.findViewById(R.id.take_camera_focus_image_view);
        // The marker stays hidden until the first showFocus.
        focusImageView.setVisibility(View.INVISIBLE);
        focusImage = focusImageView;
    }

    /**
     * max is applied last, so min wins when max is less than min. For example, clamp(5, 0, -10)
     * returns 0, which keeps a marker wider than its layout at the left or top edge.
     */
    public static int clamp(int x, int min, int max) {
        return Math.max(Math.min(x, max), min);
    }

    /**
     * Removes the tag and returns false when it is present, and returns true when it is absent.
     * Callers read true as "cancelled, skip".
     */
    boolean consumeAnimationTag(String tag) {
        if (animationTags.contains(tag)) {
            animationTags.remove(tag);
            return false;
        }

        return true;
    }

    /**
     * Undoes everything showFocus started: the tags, the running animation, and the posted fade
     * and blink runnables. It then hides the image at full alpha.
     */
    public void clear() {
        animationTags.clear();

        focusImage = focusImageView;
        focusImage.clearAnimation();

        focusImage.setAlpha(255);
        focusImage.removeCallbacks(fadeOutRunnable);
        focusImage.removeCallbacks(blinkRunnable);
        focusImage.setVisibility(View.INVISIBLE);
    }

    public Rect getDefaultFocusArea() {
        // The area is computed once and cached, so the layout size at the first call is kept even
        // if the layout later resizes.
        if(defaultFocusArea != null) return defaultFocusArea;

        int w = focusLayout.getWidth();
        int h = focusLayout.getHeight();
        // A 100 by 100 area at the centre of the layout.
        defaultFocusArea = calcFocusRect(100, 100, 1f, new Point(w / 2, h / 2),
                focusLayout.getWidth(), focusLayout.getHeight());
        return defaultFocusArea;
    }

    public Rect getFocusArea() {
        return focusArea;
    }

    /**
     * A null focusPosition means the centre of the layout. When the model session isn't ready, the
     * marker stays centred and getFocusArea returns null.
     */
    public void showFocus(Point focusPosition) {
        clear();
        focusArea = null;

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)focusImageView.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        // The default placement is centred with no margins.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        if (model.isSessionReady()) {
            Point touchPos = focusPosition == null ?
                    new Point(focusLayout.getWidth() / 2, focusLayout.getHeight() / 2) :
                    focusPosition;
            int focusWidth = focusImageView.getLayoutParams().width;
            int focusHeight = focusImageView.getLayoutParams().height;
            int layoutWidth = focusLayout.getWidth();
            int layoutHeight = focusLayout.getHeight();
            // Clamping keeps the marker inside the layout. With a layout 1080 wide, a marker 200
            // wide and a tap at x 1050, left = clamp(950, 0, 880) = 880.
            int left = FocusIndicator.clamp(touchPos.x - focusWidth / 2, 0, layoutWidth - focusWidth);
            int top = FocusIndicator.clamp(touchPos.y - focusHeight / 2, 0, layoutHeight - focusHeight);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) focusImageView.getLayoutParams();
            layoutParams.setMargins(left, top, 0, 0);
            // Removing the centre rule lets the margins decide the position.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            focusImageView.setLayoutParams(layoutParams);
            // This uses the unclamped tap point, because calcFocusRect clamps its own rectangle.
            this.focusArea = FocusIndicator.calcFocusRect(focusImageView.getLayoutParams().width, focusImageView.getLayoutParams().height, 1f, touchPos, focusLayout.getWidth(), focusLayout.getHeight());
        }

        focusImageView.setImageResource(R.drawable.take_image_focus);
        focusImageView.setVisibility(View.VISIBLE);
        final Animation focusIn = AnimationUtils.loadAnimation(owner, R.anim.focusing_started);
        focusImageView.startAnimation(focusIn);
        focusIn.setAnimationListener(new FocusAutoListener(this));

        focusImageView.removeCallbacks(blinkRunnable);
        focusImageView.setAlpha(255);
        focusImageView.removeCallbacks(fadeOutRunnable);

        // The runnable fires after 1000 ms and its animation has its own 1000 ms offset, so the
        // marker starts fading about 2 s after the tap.
        focusImageView.postDelayed(fadeOutRunnable, 1000);
        focusImage = focusImageView;
        focusImage.setImageResource(R.drawable.take_image_focus);
    }

    /**
     * Builds the matrix that maps a -1000..1000 space, rotated by 90°, onto the preview, inverts
     * it, and maps the clamped rectangle through it. Example: a 1000 by 2000 preview, a 100 by 100
     * focus area, multiplier 1 and a tap at (500, 1000) give the view rectangle (450, 950, 550,
     * 1050), which maps to (-50, -100, 50, 100).
     */
    public static Rect calcFocusRect(int focusWidth, int focusHeight, float areaMultipleZoom, Point touchPosition, int previewWidth, int previewHeight) {
        final int areaWidth = (int)(focusWidth * areaMultipleZoom);
        final int areaHeight = (int)(focusHeight * areaMultipleZoom);
        final int left = clamp(touchPosition.x - areaWidth / 2, 0, previewWidth - areaWidth);
        final int top = clamp(touchPosition.y - areaHeight / 2, 0, previewHeight - areaHeight);

        final Matrix matrix = new Matrix();
        matrix.postScale(previewWidth / 2000f, previewHeight / 2000f);
        matrix.postTranslate(previewWidth / 2f, previewHeight / 2f);
        // preRotate makes the rotation apply to points first, then the scale, then the
        // translation.
        matrix.preRotate(90);

        RectF rectF = new RectF(left, top, left + areaWidth, top + areaHeight);
        Matrix matrix2 = new Matrix();
        matrix.invert(matrix2);
        matrix2.mapRect(rectF);

        Rect result = new Rect();
        rectF.round(result);
        return result;
    }
}
