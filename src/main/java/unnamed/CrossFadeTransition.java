package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

/**
 * Cross-fades from the drawable the target currently shows, or a transparent one if it shows none,
 * to the new drawable.
 */
public class CrossFadeTransition implements Transition {

    /**
     * Passed to startTransition, which takes the length of the fade in milliseconds.
     */
    private final int duration;
    private final boolean crossFade;

    public CrossFadeTransition(int duration, boolean crossFade) {
        this.duration = duration;
        this.crossFade = crossFade;
    }

    @Override
    public boolean a(Object current, Transition.ViewAdapter adapter) {
        // Both casts throw ClassCastException unless current is a Drawable and the adapter is an
        // ImageViewTarget. The method always returns true once they succeed.
        Drawable thisR = (Drawable) current;
        ImageViewTarget target = (ImageViewTarget) adapter;

        Drawable existing = target.Ci();
        if (null == existing) existing = new ColorDrawable(0);

        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{existing, thisR});
        // With cross-fade off, TransitionDrawable keeps drawing the first layer opaque while the
        // new one fades in over it.
        transitionDrawable.setCrossFadeEnabled(crossFade);
        transitionDrawable.startTransition(duration);
        // The target holds the TransitionDrawable with both layers, so the old image stays visible
        // while the fade runs.
        target.setDrawable(transitionDrawable);
        return true;
    }
}
