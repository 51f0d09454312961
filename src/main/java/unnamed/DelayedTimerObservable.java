/*
 * Observable source that emits a single 0L after a delay on the given scheduler, then completes.
 * Each subscriber gets its own task, which acts both as the scheduled runnable and as the
 * subscriber's disposable.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class DelayedTimerObservable extends ObservableSourceImpl<Long> {

    final long delay;
    final TimeUnit unit;
    final Scheduler scheduler;

    public DelayedTimerObservable(long delay, TimeUnit unit, Scheduler scheduler) {
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Observer<? super Long> observable) {
        TimerTask2 timerTask2 = new TimerTask2(observable);
        // The task reaches the observer before scheduling, so the observer can dispose it even
        // before the timer is set.
        observable.onSubscribe(timerTask2);
        // The scheduler's handle is stored in the task's own reference, which dispose then acts
        // on.
        DisposableHelper.trySet(timerTask2, this.scheduler.schedule2(timerTask2, this.delay, this.unit));
    }

    static final class TimerTask2 extends AtomicReference<Disposable2> implements Disposable2, Runnable {

        final Observer<? super Long> observer;

        TimerTask2(Observer<? super Long> observer2) {
            this.observer = observer2;
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public void run() {
            // A disposed task emits nothing. Otherwise it emits 0L and replaces the stored handle
            // with EmptyQueue.INSTANCE before signalling completion.
            boolean disposed = get() == DisposableHelper.DISPOSED;
            if (!disposed) {
                this.observer.onNext(0L);
                lazySet(EmptyQueue.INSTANCE);
                this.observer.onComplete();
            }
        }
    }
}
