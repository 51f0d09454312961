/*
 * Base for classes built around one delegate fixed at construction; toString shows the subclass's
 * simple name with the delegate.
 */
package unnamed;

/**
 * Holds one delegate.
 */
public abstract class Wrapper<T> {
    protected final T delegate;

    protected Wrapper(T delegate) {
        this.delegate = delegate;
    }

    public T getDelegate() {
        return delegate;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + delegate + "]";
    }
}
