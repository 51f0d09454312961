/*
 * An abstract Wrapper that passes its delegate straight to the superclass constructor.
 */
package unnamed;

public abstract class WrapperBase<T> extends Wrapper<T> {
    protected WrapperBase(T delegate) {
        super(delegate);
    }
}
