/*
 * Holds a group of Disposable2 items that can be added, removed or disposed together. Each
 * mutation takes this object's monitor and re-checks the volatile disposed flag, and an unlocked
 * check first lets calls return early once disposed. After dispose, any item passed to add is
 * disposed at once instead of stored. Items are disposed outside the lock, and failures are
 * gathered and rethrown only after every item has been tried.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CompositeDisposable  implements Disposable2, ItemFilter {

    /**
     * Created on the first add and reset to null by clear and dispose; read and written only under
     * this object's lock.
     */
    ResourceSet<Disposable2> resources;

    /**
     * Volatile so the unlocked early checks see a dispose made on another thread; it is set only
     * to true and never reset.
     */
    volatile boolean disposed;

    
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public boolean remove(Disposable2 d) {
        // removeItem only detaches d, so d is disposed here only when it was actually present; an
        // unknown item is left alone and false is returned.
        if (removeItem(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean add(Disposable2 d) {
        ObjectHelper.requireNonNull(d, "d is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    ResourceSet<Disposable2> cd = resources;
                    if (cd == null) {
                        cd = new ResourceSet<Disposable2>();
                        resources = cd;
                    }
                    cd.add(d);
                    return true;
                }
            }
        }
        // Reached only when the container is already disposed: the incoming item is disposed
        // immediately so it is never left live, and false is returned.
        d.dispose();
        return false;
    }



    /**
     * Unlike dispose, clear leaves disposed false, so later adds still store items.
     */
    public void clear() {
        if (disposed) {
            return;
        }
        ResourceSet<Disposable2> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            set = resources;
            resources = null;
        }

        // Disposing outside the synchronized block keeps item dispose code from running while this
        // monitor is held.
        disposeAll(set);
    }


    @Override
    public boolean removeItem(Disposable2 d) {
        ObjectHelper.requireNonNull(d, "Disposable item is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            ResourceSet<Disposable2> set = resources;
            if (set == null || !set.remove(d)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        ResourceSet<Disposable2> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = resources;
            resources = null;
        }

        disposeAll(set);
    }

    void disposeAll(ResourceSet<Disposable2> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        Object[] array = set.keys();
        // Any key that is not a Disposable2, including a null slot, fails instanceof and is
        // skipped.
        for (Object o : array) {
            if (o instanceof Disposable2) {
                try {
                    ((Disposable2)o).dispose();
                } catch (Throwable ex) {
                    ActivityChecks.logError(ex);
                    if (errors == null) {
                        errors = new ArrayList<Throwable>();
                    }
                    errors.add(ex);
                }
            }
        }
        // Errors are thrown only after every item has been tried: a single error goes through
        // ExceptionHelper.wrapOrThrow, and two or more are bundled into one CompositeException.
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }
}
