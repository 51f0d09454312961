/*
 * Adapts an image-loader Target to the app's Target3. Lifecycle and load callbacks pass straight
 * through. The request is kept here rather than on the wrapped target. Each size callback is
 * wrapped in a SizeReadyCallback and remembered, so it can be removed later.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

import java.util.Map;
import java.util.WeakHashMap;

/** The app's view (Target3) of a target of the image loader, for the app's request listeners. */
final class TargetBridge<R> implements Target3<R> {
    final Target<R> target;
    private Request2 request;
    /**
     * Maps each app callback to the wrapper given to the target, so removeCallback can find it;
     * guarded by this object's lock.
     */
    private final Map<SizeCallback, SizeReadyCallback> callbacks = new WeakHashMap<>();

    TargetBridge(Target<R> target) {
        this.target = target;
    }

    @Override
    public void onStart() {
        target.onStart();
    }

    @Override
    public void onStop() {
        target.onStop();
    }

    @Override
    public void onDestroy() {
        target.onDestroy();
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        target.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        target.onLoadFailed(errorDrawable);
    }

    @Override
    public void onResourceReady(@NonNull R resource, @Nullable RequestListener<? super R> transition) {
        // The transition argument is not passed on; the wrapped target always gets null.
        target.onResourceReady(resource, null);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        target.onLoadCleared(placeholder);
    }

    @Override
    public void setRequest(@Nullable Request2 request) {
        this.request = request;
    }

    @Nullable
    @Override
    public Request2 getRequest() {
        return request;
    }

    @Override
    public synchronized void getSize(@NonNull final SizeCallback cb) {
        // When the size arrives, the wrapper drops its own entry before notifying cb, so a later
        // removeCallback finds nothing to remove.
        SizeReadyCallback callback = (width, height) -> {
            synchronized (this) {
                callbacks.remove(cb);
            }
            cb.onSizeReady(width, height);
        };
        callbacks.put(cb, callback);
        target.getSize(callback);
    }

    @Override
    public synchronized void removeCallback(@NonNull SizeCallback cb) {
        SizeReadyCallback callback = callbacks.remove(cb);
        if (callback != null) {
            target.removeCallback(callback);
        }
    }
}
