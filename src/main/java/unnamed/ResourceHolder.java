/*
 * Wraps a resource with a user count. acquire (main thread only) and release move the count, and
 * the release that brings it to zero hands the key and this holder to the listener set by
 * setKeyAndListener. recycle is allowed only at zero users and only once, and it reaches the
 * wrapped resource only when the holder was made recyclable.
 */
package unnamed;

import android.os.Looper;
import android.support.annotation.NonNull;

/** Counts the users of a resource and tells its listener when the last one lets go. */
public class ResourceHolder<Z> implements Resource<Z> {
    /** Told when a resource has no users left. */
    public interface ResourceListener {
        void onResourceReleased(DataKey key, ResourceHolder<?> resource);
    }

    private final boolean isCacheable;
    private final boolean isRecyclable;
    private final Resource<Z> resource;
    private ResourceListener listener;
    private DataKey key;
    /**
     * Number of current users: acquire raises it, release lowers it, and recycle requires it to be
     * zero.
     */
    private int acquired;
    private boolean isRecycled;

    public ResourceHolder(Resource<Z> toWrap, boolean isCacheable, boolean isRecyclable) {
        this.resource = MediaUtils.checkNotNull(toWrap);
        this.isCacheable = isCacheable;
        this.isRecyclable = isRecyclable;
    }

    void setKeyAndListener(DataKey key, ResourceListener listener) {
        this.key = key;
        this.listener = listener;
    }

    Resource<Z> getResource() {
        return resource;
    }

    boolean isCacheable() {
        return isCacheable;
    }

    @NonNull
    @Override
    public Class<Z> getResourceClass() {
        return resource.getResourceClass();
    }

    @NonNull
    @Override
    public Z get() {
        return resource.get();
    }

    @Override
    public int getSize() {
        return resource.getSize();
    }

    @Override
    public synchronized void recycle() {
        if (acquired > 0) {
            throw new IllegalStateException("Cannot recycle a resource while it is still acquired");
        }
        if (isRecycled) {
            throw new IllegalStateException("Cannot recycle a resource that has already been recycled");
        }
        isRecycled = true;
        // A holder that is not recyclable is still marked recycled, so a later acquire fails, but
        // the wrapped resource is left as it is.
        if (isRecyclable) {
            resource.recycle();
        }
    }

    void acquire() {
        if (isRecycled) {
            throw new IllegalStateException("Cannot acquire a recycled resource");
        }
        // Compares against the main looper; a thread without a looper gets null from myLooper and
        // fails this check too.
        if (!Looper.getMainLooper().equals(Looper.myLooper())) {
            throw new IllegalThreadStateException("Must call acquire on the main thread");
        }
        ++acquired;
    }

    void release() {
        if (acquired <= 0) {
            throw new IllegalStateException("Cannot release a recycled or not yet acquired resource");
        }
        // Only the step to zero notifies, so two acquires and then two releases notify once; with
        // no listener set, the count still drops but no one is told.
        if (--acquired == 0 && listener != null) {
            listener.onResourceReleased(key, this);
        }
    }
}
