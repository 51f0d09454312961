/*
 * Abstract source that is both an observable source and an observer of the same element type.
 */
package unnamed;

public abstract class BaseSource<T> extends ObservableSourceImpl<T> implements Observer<T> {
}
