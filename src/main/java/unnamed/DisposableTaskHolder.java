/*
 * Keeps the Future of a scheduled runnable in an atomic reference so it can be swapped or
 * cancelled from any thread. Two sentinel futures mark the finished and disposed states, and once
 * either is stored, later futures are ignored or cancelled.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

abstract class DisposableTaskHolder extends AtomicReference<Future<?>> implements Disposable2, RunnableHolder {
    protected static final FutureTask<Void> FINISHED = new FutureTask<>(EmptyFunctions.EMPTY_RUNNABLE, null);
    protected static final FutureTask<Void> DISPOSED = new FutureTask<>(EmptyFunctions.EMPTY_RUNNABLE, null);
    protected final Runnable runnable;
    protected Thread runner;

    DisposableTaskHolder(Runnable runnable) {
        this.runnable = runnable;
    }

    /**
     * Swaps in the new future with a compare-and-set loop. When FINISHED is stored the call does
     * nothing, and when DISPOSED is stored the new future is cancelled instead.
     */
    public final void replace(Future<?> future) {
        Future<?> future1;
        do {
            future1 = (Future) get();
            if (future1 == FINISHED) {
                return;
            }
            if (future1 == DISPOSED) {
                // The task is interrupted only when the caller is not the recorded runner thread,
                // so a task cancelling itself is not interrupted.
                future.cancel(runner != Thread.currentThread());
                return;
            }
        } while (!compareAndSet(future1, future));
    }

    @Override
    public final void dispose() {
        Future<?> future = (Future) get();
        // Only the caller whose compare-and-set wins cancels the previous future. A null slot
        // becomes DISPOSED with nothing to cancel.
        if (future != FINISHED && future != DISPOSED && compareAndSet(future, DISPOSED) && future != null) {
            future.cancel(runner != Thread.currentThread());
        }
    }
}
