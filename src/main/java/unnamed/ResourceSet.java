package unnamed;

import java.util.LinkedHashSet;

/**
 * The set of resources held by a CompositeDisposable; the owner synchronizes access.
 */
public final class ResourceSet<T> {
    private final LinkedHashSet<T> items = new LinkedHashSet<T>();

    public boolean add(T value) {
        return items.add(value);
    }

    public boolean remove(T value) {
        return items.remove(value);
    }

    public int size() {
        return items.size();
    }

    /** A snapshot of the items. */
    public Object[] keys() {
        return items.toArray();
    }
}
