/*
 * Moves the subscription to the source onto the scheduler. The downstream first gets a disposable
 * on the calling thread, then a task on the scheduler subscribes the same observer to the source,
 * after which items pass through unchanged. The observer keeps two slots, the scheduled task (in
 * itself) and the upstream disposable, and dispose clears both.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Subscribes to the source from a task on the scheduler, so the source does its work there.
 */
final class ObservableSubscribeOn<T> extends UpstreamOperator<T, T> {

    final Scheduler scheduler;

    ObservableSubscribeOn(ObservableSource<T> source, Scheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        final SubscribeOnObserver<T> parent = new SubscribeOnObserver<T>(observer);
        // onSubscribe is called before scheduling, so the downstream can dispose before the task
        // runs; dispose then reaches the scheduled task through the slot that setDisposable fills.
        observer.onSubscribe(parent);
        parent.setDisposable(scheduler.scheduleDirect(new SubscribeTask(parent)));
    }

    static final class SubscribeOnObserver<T> extends AtomicReference<Disposable2> implements Observer<T>, Disposable2 {

        final Observer<? super T> downstream;
        /** The upstream's disposable. */
        final AtomicReference<Disposable2> upstream;

        SubscribeOnObserver(Observer<? super T> downstream) {
            this.downstream = downstream;
            this.upstream = new AtomicReference<Disposable2>();
        }

        @Override
        public void onSubscribe(Disposable2 d) {
            DisposableHelper.setOnce(upstream, d);
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(upstream);
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            // Only the task slot is compared with DISPOSED, not the upstream slot.
            return get() == DisposableHelper.DISPOSED;
        }

        void setDisposable(Disposable2 d) {
            DisposableHelper.setOnce(this, d);
        }
    }

    /**
     * Not static, so run can read the enclosing operator's source.
     */
    final class SubscribeTask implements Runnable {
        private final SubscribeOnObserver<T> parent;

        SubscribeTask(SubscribeOnObserver<T> parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
            source.a(parent);
        }
    }
}
