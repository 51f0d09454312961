/*
 * Joins two listener APIs. As a Lifecycle it passes add and remove straight to the wrapped loader
 * Lifecycle. As a ResultListener it treats onSuccess as adding and onFailure as removing the given
 * source on that same delegate. toLifecycle goes the other way and presents a ResultListener as a
 * Lifecycle. wrap adapts a loader listener to the app's LifecycleListener type only when it is not
 * one already.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Joins the app's lifecycle source (ResultListener: add with onSuccess, remove with onFailure) and
 * the image loader's Lifecycle, in both directions.
 */
public final class LifecycleBridge implements ResultListener, Lifecycle {
    private final Lifecycle delegate;

    public LifecycleBridge(@NonNull Lifecycle delegate) {
        this.delegate = delegate;
    }

    @Override
    public void addListener(@NonNull com.bumptech.glide.manager.LifecycleListener listener) {
        delegate.addListener(listener);
    }

    @Override
    public void removeListener(@NonNull com.bumptech.glide.manager.LifecycleListener listener) {
        delegate.removeListener(listener);
    }

    @Override
    public void onSuccess(@NonNull LifecycleListener source) {
        delegate.addListener(source);
    }

    @Override
    public void onFailure(@NonNull LifecycleListener source) {
        delegate.removeListener(source);
    }

    /** The loader's Lifecycle for an app lifecycle source. */
    @NonNull
    public static Lifecycle toLifecycle(@NonNull ResultListener source) {
        // A source that already is a Lifecycle is returned as it is, without an adapter.
        if (source instanceof Lifecycle) {
            return (Lifecycle) source;
        }
        return new Lifecycle() {
            // Weak keys keep this adapter from holding loader listeners alive. The map still ties
            // each listener to the wrapper it was added with, so removal hands the source that
            // same object.
            private final Map<com.bumptech.glide.manager.LifecycleListener, LifecycleListener> wrappers = new WeakHashMap<>();

            @Override
            public synchronized void addListener(@NonNull com.bumptech.glide.manager.LifecycleListener listener) {
                LifecycleListener wrapped = wrap(listener);
                wrappers.put(listener, wrapped);
                source.onSuccess(wrapped);
            }

            @Override
            public synchronized void removeListener(@NonNull com.bumptech.glide.manager.LifecycleListener listener) {
                LifecycleListener wrapped = wrappers.remove(listener);
                // A listener with no recorded wrapper gets a fresh one. That matches what was
                // added only when the listener is itself a LifecycleListener, since wrap returns
                // such a listener unchanged.
                source.onFailure(wrapped != null ? wrapped : wrap(listener));
            }
        };
    }

    private static LifecycleListener wrap(final com.bumptech.glide.manager.LifecycleListener listener) {
        if (listener instanceof LifecycleListener) {
            return (LifecycleListener) listener;
        }
        return new LifecycleListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onStop() {
                listener.onStop();
            }

            @Override
            public void onDestroy() {
                listener.onDestroy();
            }
        };
    }
}
