package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The disposable type of the reactive code: a Disposable whose implementations mostly keep their
 * state in an AtomicReference. Those count as disposed once the reference holds
 * DisposableHelper.DISPOSED; implementations with other state override isDisposed.
 */
public interface Disposable2 extends Disposable {

    @Override
    default boolean isDisposed() {
        if (this == DisposableHelper.DISPOSED) {
            return true;
        }
        if (this instanceof AtomicReference) {
            return ((AtomicReference<?>) this).get() == DisposableHelper.DISPOSED;
        }
        return false;
    }
}
