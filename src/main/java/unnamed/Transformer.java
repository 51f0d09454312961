/*
 * Declares a one-argument call that maps a T to an R, as an Extension.
 */
package unnamed;

public interface Transformer<T, R> extends Extension {
    R call(T t);
}
