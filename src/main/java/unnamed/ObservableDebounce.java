/*
 * Each item raises index and replaces the pending DebounceEmitter in timer, disposing the old one
 * and scheduling the new one on a worker; when the delay ends, the emitter calls emit, which
 * delivers only if its idx still matches index. Downstream is wrapped in a SerializedObserver
 * because timer runs and upstream signals can arrive on different threads. onComplete runs the
 * pending emitter at once before completing, onError drops it, and dispose tears down both
 * upstream and worker. With a 100 ms timeout, A at 0 ms and B at 50 ms yield only B, at 150 ms.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Delivers an item on the scheduler once the given time passed without a newer item; a newer item
 * cancels the pending one. Completion flushes the pending item first.
 */
final class ObservableDebounce<T> extends UpstreamOperator<T, T> {
    final long timeout;
    final TimeUnit unit;
    final Scheduler scheduler;

    ObservableDebounce(ObservableSource<T> source, long timeout, TimeUnit unit, Scheduler scheduler) {
        super(source);
        this.timeout = timeout;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(Observer<? super T> t) {
        source.a(new DebounceTimedObserver<T>(new SerializedObserver<T>(t), timeout, unit, scheduler.createWorker()));
    }

    static final class DebounceTimedObserver<T> implements Observer<T>, Disposable2 {
        final Observer<? super T> downstream;
        final long timeout;
        final TimeUnit unit;
        final Scheduler.Worker worker;

        Disposable2 upstream;

        /**
         * Holds the emitter of the newest item, or null before the first item.
         */
        final AtomicReference<Disposable2> timer = new AtomicReference<Disposable2>();

        /**
         * Counts items; volatile because emit reads it on the worker thread while onNext writes
         * it.
         */
        volatile long index;

        /**
         * Set by the first terminal signal; later items and completions are ignored, and a later
         * error goes to RxPlugins.
         */
        boolean done;

        DebounceTimedObserver(Observer<? super T> actual, long timeout, TimeUnit unit, Scheduler.Worker worker) {
            this.downstream = actual;
            this.timeout = timeout;
            this.unit = unit;
            this.worker = worker;
        }

        @Override
        public void onSubscribe(Disposable2 d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            // With index at 4, the fifth item gets idx 5, so an older emitter that still fires
            // sees 4 != 5 and stays silent.
            long idx = index + 1;
            index = idx;

            // Disposing the previous emitter disposes the scheduled task it holds, so in most
            // cases it never reaches emit.
            Disposable2 d = timer.get();
            if (d != null) {
                d.dispose();
            }

            DebounceEmitter<T> de = new DebounceEmitter<T>(t, idx, this);
            // The compare-and-set installs the new emitter only if timer still holds d; the
            // schedule result is then stored in the emitter through setResource so that a later
            // dispose can reach it.
            if (timer.compareAndSet(d, de)) {
                d = worker.schedule(de, timeout, unit);
                de.setResource(d);
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                RxPlugins.onError(t);
                return;
            }
            Disposable2 d = timer.get();
            if (d != null) {
                d.dispose();
            }
            done = true;
            downstream.onError(t);
            worker.dispose();
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;

            // A pending emitter is run on the spot, so the last item arrives before onComplete
            // instead of after its delay.
            Disposable2 d = timer.get();
            if (d != DisposableHelper.DISPOSED) {
                @SuppressWarnings("unchecked")
                DebounceEmitter<T> de = (DebounceEmitter<T>) d;
                if (de != null) {
                    // run() goes through the once flag, so if the timer fires as well the item is
                    // not delivered twice.
                    de.run();
                }
                downstream.onComplete();
                worker.dispose();
            }
        }

        @Override
        public void dispose() {
            upstream.dispose();
            worker.dispose();
        }

        @Override
        public boolean isDisposed() {
            // Disposal is read from the worker, which dispose, onError and onComplete all end.
            return worker.isDisposed();
        }

        void emit(long idx, T t, DebounceEmitter<T> emitter) {
            // Only the newest item is delivered; an older timer that fires late is ignored.
            if (idx == index) {
                downstream.onNext(t);
                // After delivering, the emitter disposes its own scheduled task.
                emitter.dispose();
            }
        }
    }

    /**
     * Extends AtomicReference so the emitter holds the worker's task handle itself; dispose,
     * isDisposed and setResource all act on that reference.
     */
    static final class DebounceEmitter<T> extends AtomicReference<Disposable2> implements Runnable, Disposable2 {

        final T value;
        final long idx;
        final DebounceTimedObserver<T> parent;

        final AtomicBoolean once = new AtomicBoolean();

        DebounceEmitter(T value, long idx, DebounceTimedObserver<T> parent) {
            this.value = value;
            this.idx = idx;
            this.parent = parent;
        }

        @Override
        public void run() {
            // once makes run take effect a single time, whether it is called by the worker after
            // the delay or directly by onComplete.
            if (once.compareAndSet(false, true)) {
                parent.emit(idx, value, this);
            }
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return get() == DisposableHelper.DISPOSED;
        }

        public void setResource(Disposable2 d) {
            DisposableHelper.replace(this, d);
        }
    }
}
