/*
 * Handle that can be released and asked whether it has been.
 */
package unnamed;

public interface Disposable {
    boolean isDisposed();

    void dispose();
}
