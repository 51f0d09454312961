package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

/** Shows loading, error and loaded images in an ImageView; sized by the view. */
public abstract class ImageViewTarget<Z> extends AbstractTarget<Z> implements Target4<ImageView, Z>, Transition.ViewAdapter {
    protected final ImageView view;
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
        int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        int height = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        cb.onSizeReady(width > 0 ? width : Integer.MIN_VALUE, height > 0 ? height : Integer.MIN_VALUE);
    }

    @Override
    public void removeCallback(@NonNull SizeCallback cb) {
    }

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
