/*
 * Shows each stage of an image load in an ImageView. The start, failure and clear callbacks drop
 * the current resource and show the given drawable, while onResourceReady passes the loaded
 * resource to the subclass through setResource. A resource that is Animatable is started when it
 * is set, and afterwards follows the host's onStart and onStop. getSize reports the view's content
 * size and waits for the first layout when needed.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ImageView;

/** Shows loading, error and loaded images in an ImageView; sized by the view. */
public abstract class ImageViewTarget<Z> extends AbstractTarget<Z> implements Target4<ImageView, Z>, Transition.ViewAdapter {
    protected final ImageView view;
    /**
     * Holds the current resource only while it is Animatable, so onStart, onStop and onLoadCleared
     * can start or stop it.
     */
    @Nullable
    private Animatable animatable;

    public ImageViewTarget(@NonNull ImageView view) {
        this.view = MediaUtils.checkNotNull(view);
    }

    @NonNull
    @Override
    public ImageView getView() {
        return view;
    }

    @Override
    @Nullable
    public Drawable Ci() {
        return view.getDrawable();
    }

    @Override
    public void setDrawable(@Nullable Drawable drawable) {
        view.setImageDrawable(drawable);
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        setResourceInternal(null);
        setDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        setResourceInternal(null);
        setDrawable(errorDrawable);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // The animation is stopped before the resource is dropped, because
        // setResourceInternal(null) forgets the reference.
        if (animatable != null) {
            animatable.stop();
        }
        setResourceInternal(null);
        setDrawable(placeholder);
    }

    @Override
    public void onResourceReady(@NonNull Z resource, @Nullable RequestListener<? super Z> transition) {
        setResourceInternal(resource);
    }

    @Override
    public void onStart() {
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onStop() {
        if (animatable != null) {
            animatable.stop();
        }
    }

    @Override
    public void getSize(@NonNull SizeCallback cb) {
        if (!ViewCompat.isLaidOut(view)) {
            // Not laid out yet: the size is given once the view has one.
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    v.removeOnLayoutChangeListener(this);
                    // posted, as the view counts as laid out only when its layout has returned
                    v.post(() -> getSize(cb));
                }
            });
            return;
        }
        // The content size leaves out padding: a 100-pixel-wide view with 10 pixels of padding on
        // each side reports 80.
        int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        int height = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        // A size of zero or less is reported as Integer.MIN_VALUE rather than as 0 or a negative
        // number.
        cb.onSizeReady(width > 0 ? width : Integer.MIN_VALUE, height > 0 ? height : Integer.MIN_VALUE);
    }

    @Override
    public void removeCallback(@NonNull SizeCallback cb) {
    }

    /**
     * setResource runs first, so the subclass shows the resource before any animation starts. Any
     * other value, null included, clears the tracked animatable.
     */
    private void setResourceInternal(@Nullable Z resource) {
        setResource(resource);
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            animatable = null;
        }
    }

    protected abstract void setResource(@Nullable Z resource);
}
