package unnamed;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A lifecycle interface for the final target of a load.
 *
 * @param <R> The type of resource that will be delivered to this target.
 */
public interface Target3<R> extends LifecycleListener {
    // Lifecycle callbacks.

    /**
     * A callback that is called when a load is started.
     *
     * @param placeholder May be {@code null}.
     */
    void onLoadStarted(@Nullable Drawable placeholder);

    /**
     * A callback that is called when a load fails.
     *
     * @param errorDrawable May be {@code null}.
     */
    void onLoadFailed(@Nullable Drawable errorDrawable);

    /**
     * A callback that is called when a load finishes successfully.
     *
     * @param resource The loaded resource.
     * @param transition May be {@code null}.
     */
    void onResourceReady(@NonNull R resource, @Nullable RequestListener<? super R> transition);

    /**
     * A callback that is called when a load is cleared.
     *
     * @param placeholder May be {@code null}.
     */
    void onLoadCleared(@Nullable Drawable placeholder);

    // Status setter/getters.

    /**
     * Sets the {@link Request2} object currently tracking the status of this target.
     *
     * @param request May be {@code null}.
     */
    void setRequest(@Nullable Request2 request);

    /**
     * Returns the {@link Request2} object currently tracking the status of this target or {@code
     * null} if none is currently associated with this target.
     */
    @Nullable
    Request2 getRequest();

    // Sizing.

    void getSize(@NonNull SizeCallback cb);

    /**
     * Removes the given {@link SizeCallback}.
     */
    void removeCallback(@NonNull SizeCallback cb);
}
