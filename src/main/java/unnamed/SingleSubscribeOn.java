/*
 * Moves the subscription to the upstream onto a scheduler. subscribeActual gives the downstream a
 * SubscribeOnObserver as its disposable and schedules that observer as a Runnable. When it runs,
 * it subscribes to the source, and from then on values and errors pass through unchanged on
 * whatever thread the source uses.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Subscribes to the single-value source from a task on the scheduler.
 */
final class SingleSubscribeOn<T> extends Single<T> {
    final Single<? extends T> source;
    final Scheduler scheduler;

    SingleSubscribeOn(Single<? extends T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(SimpleObserver<? super T> observer) {
        final SubscribeOnObserver<T> parent = new SubscribeOnObserver<T>(observer, source);
        // The downstream receives its disposable before scheduling, so it can dispose even before
        // the task has run.
        observer.onSubscribe(parent);
        Disposable2 f = scheduler.scheduleDirect(parent);
        // The scheduled task's handle is kept so that dispose can also reach a task that has not
        // run yet.
        parent.task.replace(f);
    }

    static final class SubscribeOnObserver<T> extends AtomicReference<Disposable2> implements SimpleObserver<T>, Disposable2, Runnable {

        final SimpleObserver<? super T> downstream;
        final SequentialDisposable task;
        final Single<? extends T> source;

        SubscribeOnObserver(SimpleObserver<? super T> actual, Single<? extends T> source) {
            this.downstream = actual;
            this.source = source;
            this.task = new SequentialDisposable();
        }

        @Override
        public void onSubscribe(Disposable2 d) {
            // The upstream disposable arrives here once run has subscribed to the source on the
            // scheduler.
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void onNext(T value) {
            downstream.onNext(value);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void dispose() {
            // Disposes both the upstream disposable stored by onSubscribe and the scheduled task.
            DisposableHelper.dispose(this);
            task.dispose();
        }

        @Override
        public boolean isDisposed() {
            return get() == DisposableHelper.DISPOSED;
        }

        @Override
        public void run() {
            // Runs on the scheduler; this is where the upstream subscription actually starts.
            source.subscribe(this);
        }
    }
}
