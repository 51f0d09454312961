/*
 * Wraps an Observer so that onNext, onError and onComplete reach it one at a time even when called
 * from several threads. The caller that finds emitting false delivers directly; callers arriving
 * while it runs append their signals to a queue, which that caller drains after its onNext. done
 * stops further signals. Because delayError is always false, an error goes to the head of the
 * queue instead of after queued items.
 */
package unnamed;

public final class SerializedObserver<T> implements Observer<T>, Disposable2 {
    final Observer<? super T> downstream;
    final boolean delayError;

    Disposable upstream;

    boolean emitting;
    AppendOnlyLinkedArrayList<Object> queue;

    /**
     * Volatile so that the unlocked early checks in each signal method see a terminal event set on
     * another thread.
     */
    volatile boolean done;

    public SerializedObserver(Observer<? super T> downstream) {
        this.downstream = downstream;
        this.delayError = false;
    }

    @Override
    public void onSubscribe(Disposable2 d) {
        // A second onSubscribe is rejected by DisposableHelper.validate; only the first upstream
        // is kept.
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;

            downstream.onSubscribe(this);
        }
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        // A null item disposes upstream and is turned into onError with a NullPointerException.
        if (t == null) {
            upstream.dispose();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }
        synchronized (this) {
            // Checked again under the lock, since another thread may have ended the stream after
            // the first check.
            if (done) {
                return;
            }

            // Another thread is delivering, so the item is queued for it instead of calling
            // downstream concurrently.
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                NotificationLite.next(t);
                q.add(t);
                return;
            }

            emitting = true;
        }

        downstream.onNext(t);

        // Signals queued while downstream.onNext ran are delivered now, in order.
        drainLoop();
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            // An error after termination goes to RxJavaPlugins.onError and never reaches
            // downstream.
            RxJavaPlugins.onError(t);
            return;
        }
        boolean callActual = false;
        synchronized (this) {
            if (done) {
                callActual = true;
            }
            else
            if (emitting) {
                done = true;
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                Object error = NotificationLite.error(t);
                if (delayError) {
                    q.add(error);
                } else {
                    q.setFirst(error);
                }
                return;
            }
            else {
                done = true;
                emitting = true;
                callActual = false;
            }
        }

        if (callActual) {
            RxJavaPlugins.onError(t);
            return;
        }

        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }

            // A completion during delivery is queued after pending items, so they still reach
            // downstream first.
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                done = true;
                q.add(NotificationLite.COMPLETE);
                return;
            }

            done = true;
            emitting = true;
        }

        downstream.onComplete();
    }

    void drainLoop() {
        for (;;) {
            AppendOnlyLinkedArrayList<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    // emitting is cleared in the same lock that finds the queue empty, so a signal
                    // arriving just after is delivered by its own caller.
                    emitting = false;
                    return;
                }
                queue = null;
            }

            // A true result ends draining without clearing emitting, so later signals are only
            // queued and never delivered.
            if (q.accept(downstream)) {
                return;
            }
        }
    }
}
