package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.linecorp.foodcam.android.infra.model.Size;

/**
 * Moves an image view from one screen rect to another: the grid thumbnail zooming into the viewer
 * and back, and the viewer image moving into the edit or share layout. The view is sized to the
 * bitmap fitted into the screen, then translated and scaled so that it covers the start rect
 * (CENTER_CROP) or fits inside it (FIT_CENTER), and animated to the end rect.
 */
public class ZoomAnimationHelper {
    public Rect startRect;
    public Rect thumbRect;
    private Rect fromRect;
    private Rect toRect;
    private ImageView.ScaleType fromType = ImageView.ScaleType.FIT_CENTER;
    private ImageView.ScaleType toType = ImageView.ScaleType.FIT_CENTER;

    /** The bitmap's size fitted into the screen, keeping its aspect ratio. */
    public Size measureSize(Activity activity, int width, int height) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int screenW = dm.widthPixels;
        int screenH = dm.heightPixels;
        if (width <= 0 || height <= 0) {
            return new Size(screenW, screenH);
        }
        float scale = Math.min(screenW / (float) width, screenH / (float) height);
        return new Size(Math.round(width * scale), Math.round(height * scale));
    }

    public Size getFitSize(Activity activity, int width, int height) {
        return measureSize(activity, width, height);
    }

    public void setStartRect(Bitmap bitmap, Rect rect, ImageView.ScaleType scaleType) {
        this.fromRect = rect == null ? null : new Rect(rect);
        this.fromType = scaleType;
    }

    public void setEndRect(Bitmap bitmap, Rect rect, ImageView.ScaleType scaleType) {
        this.toRect = rect == null ? null : new Rect(rect);
        this.toType = scaleType;
    }

    public AnimatorSet createEnterAnimator(Activity activity, View view, Size size, long delay, long duration, boolean interpolate) {
        return createAnimator(activity, view, size, delay, duration, interpolate);
    }

    public AnimatorSet createExitAnimator(Activity activity, View view, Size size, long delay, long duration, boolean interpolate) {
        return createAnimator(activity, view, size, delay, duration, interpolate);
    }

    /**
     * Builds the animation of view (sized to size, at the parent's top-left) from the start rect to
     * the end rect. A missing start rect makes it start at the end rect (no movement).
     */
    public AnimatorSet createAnimator(Activity activity, View view, Size size, long delay, long duration, boolean interpolate) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.width = size.width;
            lp.height = size.height;
            view.setLayoutParams(lp);
        }
        view.setPivotX(0);
        view.setPivotY(0);
        Rect end = toRect != null ? toRect : new Rect(0, 0, size.width, size.height);
        Rect start = fromRect != null ? fromRect : end;
        float[] s = place(start, size, fromType);
        float[] e = place(end, size, toType);
        view.setTranslationX(s[0]);
        view.setTranslationY(s[1]);
        view.setScaleX(s[2]);
        view.setScaleY(s[2]);

        AnimatorSet set = new AnimatorSet();
        Animator tx = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, s[0], e[0]);
        Animator ty = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, s[1], e[1]);
        Animator sx = ObjectAnimator.ofFloat(view, View.SCALE_X, s[2], e[2]);
        Animator sy = ObjectAnimator.ofFloat(view, View.SCALE_Y, s[2], e[2]);
        set.playTogether(tx, ty, sx, sy);
        set.setStartDelay(delay);
        set.setDuration(duration);
        if (!interpolate) {
            set.setInterpolator(null);
        }
        return set;
    }

    /** Translation x, y and uniform scale that put a view of size into rect. */
    private static float[] place(Rect rect, Size size, ImageView.ScaleType type) {
        if (size.width <= 0 || size.height <= 0 || rect.width() <= 0 || rect.height() <= 0) {
            return new float[]{rect.left, rect.top, 1f};
        }
        float sw = rect.width() / (float) size.width;
        float sh = rect.height() / (float) size.height;
        float scale = type == ImageView.ScaleType.CENTER_CROP ? Math.max(sw, sh) : Math.min(sw, sh);
        float x = rect.centerX() - size.width * scale / 2f;
        float y = rect.centerY() - size.height * scale / 2f;
        return new float[]{x, y, scale};
    }
}
