package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * A task run once on an executor; disposing it cancels its Future (interrupting only when called
 * from another thread than the one running it).
 */
public final class ScheduledRunnable extends DisposableTaskHolder implements Callable<Object> {

    public ScheduledRunnable(Runnable runnable) {
        super(runnable);
    }

    @Override
    public Object call() throws Exception {
        runner = Thread.currentThread();
        try {
            runnable.run();
        } catch (Throwable ex) {
            RxPlugins.onError(ex);
        } finally {
            lazySet(FINISHED);
            runner = null;
        }
        return null;
    }

    @Override
    public boolean isDisposed() {
        Future<?> f = get();
        return f == FINISHED || f == DISPOSED;
    }
}
