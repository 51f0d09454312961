/*
 * Wraps a Runnable so it can run on an executor while staying cancellable and removable from a
 * parent ItemFilter. Three atomic slots hold the shared state: 0 is the parent (or DONE or
 * PARENT_DISPOSED), 1 is the executor's Future (or DONE, CANCELLED or INTERRUPTED) and 2 is the
 * thread running the task. Run or call, setFuture and dispose may race, and each settles the race
 * with compare-and-set loops. A dispose that comes before setFuture still cancels the Future once
 * it arrives.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class CancellableTask extends AtomicReferenceArray<Object>
implements Runnable, Callable<Object>, Disposable2 {
    static final Object PARENT_DISPOSED;
    static final Object CANCELLED;
    static final Object INTERRUPTED;
    static final Object DONE;
    final Runnable task;

    public CancellableTask(Runnable task, ItemFilter parent) {
        super(3);
        this.task = task;
        this.lazySet(0, parent);
    }

    @Override
    public Object call() {
        // Records the running thread so dispose can tell a self-dispose from an outside one;
        // finally clears it.
        this.lazySet(2, Thread.currentThread());

        try {
            this.task.run();
        } catch (Throwable ex) {
            RxPlugins.onError(ex);
        } finally {
            this.lazySet(2, null);
            Object parent = this.get(0);
            // Only the path that swaps the parent to DONE removes the task, so a concurrent
            // dispose that already set PARENT_DISPOSED does the removal itself and the parent is
            // not touched twice.
            if (parent != PARENT_DISPOSED && this.compareAndSet(0, parent, DONE) && parent != null) {
                ((ItemFilter)parent).removeItem(this);
            }

            while(true) {
                Object state = this.get(1);
                // Marks slot 1 DONE unless a cancellation won first; after that, setFuture ignores
                // any Future.
                if (state == CANCELLED || state == INTERRUPTED || this.compareAndSet(1, state, DONE)) {
                    break;
                }
            }
        }
        return null;
    }

    public void setFuture(Future<?> future) {
        while(true) {
            Object state = this.get(1);
            if (state == DONE) {
                return;
            }

            if (state == CANCELLED) {
                future.cancel(false);
                return;
            }

            if (state == INTERRUPTED) {
                future.cancel(true);
                return;
            }

            // If the slot changed since it was read, loop and check again, so a dispose racing
            // with this call is not lost.
            if (this.compareAndSet(1, state, future)) {
                return;
            }
        }
    }

    @Override
    public void dispose() {
        while (true) {
            Object state = this.get(1);
            if (state == DONE || state == CANCELLED || state == INTERRUPTED) {
                break;
            }

            // Interrupt only when disposed from a thread other than the running one
            boolean interrupt = this.get(2) != Thread.currentThread();
            if (!this.compareAndSet(1, state, interrupt ? INTERRUPTED : CANCELLED)) {
                continue;
            }

            if (state != null) {
                ((Future)state).cancel(interrupt);
            }
            break;
        }

        Object parent;
        do {
            parent = this.get(0);
            if (parent == DONE) {
                return;
            }

            if (parent == PARENT_DISPOSED) {
                return;
            }

            if (parent == null) {
                return;
            }
        } while(!this.compareAndSet(0, parent, PARENT_DISPOSED));

        ((ItemFilter)parent).remove(this);
    }

    static {
        PARENT_DISPOSED = new Object();
        CANCELLED = new Object();
        INTERRUPTED = new Object();
        DONE = new Object();
    }

    @Override
    public void run() {
        this.lazySet(2, Thread.currentThread());

        try {
            this.task.run();
        } catch (Throwable ex) {
            RxPlugins.onError(ex);
        } finally {
            this.lazySet(2, null);
            Object parent = this.get(0);
            if (parent != PARENT_DISPOSED && this.compareAndSet(0, parent, DONE) && parent != null) {
                ((ItemFilter)parent).removeItem(this);
            }

            while(true) {
                Object state = this.get(1);
                if (state == CANCELLED || state == INTERRUPTED || this.compareAndSet(1, state, DONE)) {
                    break;
                }
            }
        }

    }
}
