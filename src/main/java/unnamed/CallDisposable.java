/*
 * Disposing marks the flag and cancels the call, so isDisposed reports true from then on.
 */
package unnamed;

/** Cancels a call when disposed. */
final class CallDisposable implements Disposable2 {
    private final RequestCall<?> call;
    private volatile boolean disposed;

    CallDisposable(RequestCall<?> call) {
        this.call = call;
    }

    @Override
    public void dispose() {
        disposed = true;
        call.cancel();
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
