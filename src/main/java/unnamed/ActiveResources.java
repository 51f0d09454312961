/*
 * Keeps a map from DataKey to a weak reference for each resource in use, so a resource can be
 * found while something still holds it. The first activate creates one reference queue and a
 * background thread. That thread runs cleanReferenceQueue, which blocks on the queue and posts
 * each cleared reference to the main-thread handler. deactivate must run on the main thread: it
 * drops the map entry and, when a retained resource is present, rewraps it and hands it to the
 * listener, so setListener must be called first.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Tracks resources that are currently in use through weak references.
 */
final class ActiveResources {
    private final boolean cacheEnabled;
    /**
     * Bound to the main looper, so messages posted from the cleanup thread are handled on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper(), new ReleaseHandlerCallback(this));

    @VisibleForTesting
    final Map<DataKey, ResourceWeakReference> activeResources = new HashMap<>();
    private ResourceHolder.ResourceListener listener;
    @Nullable
    private ReferenceQueue<ResourceHolder<?>> refQueue;
    @Nullable
    private Thread cleanupThread;
    /**
     * Volatile so the loop on the cleanup thread sees a change made from another thread.
     */
    private volatile boolean shutdown;

    ActiveResources(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    void setListener(ResourceHolder.ResourceListener listener) {
        this.listener = listener;
    }

    // Runs on the cleanup thread and posts every cleared reference to the main thread.
    void cleanReferenceQueue() {
        while (!shutdown) {
            try {
                // remove() blocks until a reference is enqueued. The cast holds because activate
                // only registers ResourceWeakReference objects with this queue.
                ResourceWeakReference ref = (ResourceWeakReference) refQueue.remove();
                mainHandler.obtainMessage(1, ref).sendToTarget();
            } catch (InterruptedException e) {
                // Re-sets the interrupt flag rather than leaving the loop; only shutdown ends it.
                Thread.currentThread().interrupt();
            }
        }
    }

    void activate(DataKey key, ResourceHolder<?> resource) {
        // The queue and thread are created once, on the first activate, and reused for later
        // calls.
        if (refQueue == null) {
            refQueue = new ReferenceQueue<>();
            Runnable cleanupRunnable = new ReferenceQueueCleaner(this);
            cleanupThread = new Thread(cleanupRunnable, "glide-active-resources");
            cleanupThread.start();
        }

        ResourceWeakReference ref =
                new ResourceWeakReference(key, resource, refQueue, cacheEnabled);
        // Activating an equal key again replaces the old reference. reset drops that reference's
        // retained resource and clears it, so the collector will not enqueue it later.
        ResourceWeakReference pre = activeResources.put(key, ref);
        if (pre != null) {
            pre.reset();
        }
    }


    void deactivate(@NonNull ResourceWeakReference ref) {
        Factories.assertMainThread();
        activeResources.remove(ref.key);

        // Nothing is handed back when the holder was not cacheable or retention was off, since
        // resource is then null.
        if (!ref.isCacheable || ref.resource == null) {
            return;
        }
        ResourceHolder<?> newResource = new ResourceHolder<>(ref.resource, true, false);
        // The listener must also be a ResourceEngine, or the cast on the next line throws.
        newResource.setKeyAndListener(ref.key, listener);
        ((ResourceEngine) listener).onResourceReleased(ref.key, newResource);
    }

    @VisibleForTesting
    static final class ResourceWeakReference extends WeakReference<ResourceHolder<?>> {
        /**
         * Strong reference to the underlying Resource, kept only when retention is allowed, so it
         * outlives the weakly held holder.
         */
        @Nullable
        Resource<?> resource;
        final DataKey key;
        final boolean isCacheable;

        ResourceWeakReference( @NonNull DataKey key, @NonNull ResourceHolder<?> referent, @NonNull ReferenceQueue<? super ResourceHolder<?>> queue, boolean isActiveResourceRetentionAllowed) {
            super(referent, queue);
            MediaUtils.checkNotNull(key, "Argument must not be null");
            this.key = key;

            // Example: a cacheable holder with cacheEnabled false keeps resource null but
            // isCacheable true, so deactivate returns early for it.
            if (referent.isCacheable() && isActiveResourceRetentionAllowed) {
                resource = referent.getResource();
                MediaUtils.checkNotNull(resource, "Argument must not be null");
            } else {
                resource = null;
            }

            isCacheable = referent.isCacheable();
        }

        void reset() {
            resource = null;
            clear();
        }
    }
}
