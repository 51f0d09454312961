/*
 * Declares one add and two removal operations over Disposable2 values, each returning a boolean.
 */
package unnamed;

public interface ItemFilter {
    boolean add(Disposable2 disposable);

    boolean removeItem(Disposable2 disposable);

    boolean remove(Disposable2 disposable);
}
