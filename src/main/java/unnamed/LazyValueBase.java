package unnamed;

/** A value computed on first use; null results are stored through escape/unescape. */
public abstract class LazyValueBase<T> {
    private static final Object NULL_VALUE = new Object();

    public abstract T invoke();

    public T get() {
        return invoke();
    }

    protected Object escape(T value) {
        return value == null ? NULL_VALUE : value;
    }

    @SuppressWarnings("unchecked")
    protected T unescape(Object stored) {
        return stored == NULL_VALUE ? null : (T) stored;
    }
}
