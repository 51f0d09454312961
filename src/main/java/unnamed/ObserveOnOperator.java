/*
 * Reactive operator that moves delivery of a source's events onto a worker of the given scheduler,
 * or subscribes the observer directly when the scheduler is immediate. The inner observer keeps
 * items in its own queue, or in the upstream's queue when fusion is granted, and calls schedule on
 * every signal. An atomic counter inherited from the base subscription lets only one drain run on
 * the worker at a time; signals that arrive during a drain are counted as missed work and make it
 * loop again. A drain ends with onError or onComplete and disposes the worker. delayError decides
 * whether an error waits until the queued items are delivered.
 */
package unnamed;

/**
 * Delivers the events of the source on a worker of the given scheduler.
 */
public final class ObserveOnOperator<T> extends UpstreamOperator<T, T> {

    final Scheduler scheduler;

    final boolean delayError;

    final int bufferSize;

    public ObserveOnOperator(
        ObservableSource<T> source,
        Scheduler scheduler,
        boolean delayError, int bufferSize
    ) {
        super(source);
        this.scheduler = scheduler;
        this.delayError = delayError;
        this.bufferSize = bufferSize;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        // No thread change is needed here, so the observer receives events on the source's own
        // thread with no queue in between.
        if (scheduler instanceof ImmediateScheduler) {
            ((BaseObservable) source).subscribe(observer);
        } else {
            final Scheduler.Worker w = scheduler.createWorker();
            ((BaseObservable) source).subscribe(
                new ObserveOnObserver<T>(observer, w, delayError, bufferSize)
            );
        }
    }

    static final class ObserveOnObserver<T> extends BasicQueueSubscription<T> implements Observer<T>, Runnable {

        final    Observer<? super T> downstream;
        final    Scheduler.Worker    worker;
        final    boolean             delayError;
        final    int                 bufferSize;
        /**
         * Assigned in onSubscribe: the upstream's queue when fusion is granted, otherwise a new
         * queue.
         */
        SimpleQueue<T>           queue;
        Disposable2         upstream;
        /**
         * Written before the volatile done flag, so a drain that reads done as true also sees the
         * error.
         */
        Throwable           error;

        volatile boolean done;
        volatile boolean cancelled;

        /**
         * Set when the downstream asks for mode 2; from then on the downstream polls this object
         * itself and the drain only signals it.
         */
        boolean outputFused;

        /**
         * Fusion mode granted by the upstream: 1 sets done at once and drains its queue, 2 makes
         * onNext only trigger a drain, 0 means items are offered to this observer's own queue.
         */
        int sourceMode;

        ObserveOnObserver(Observer<? super T> observer, Scheduler.Worker worker, boolean delayError, int bufferSize) {
            downstream = observer;
            this.worker = worker;
            this.delayError = delayError;
            this.bufferSize = bufferSize;
        }

        void schedule() {
            // Only the step from 0 to 1 schedules a task; three onNext calls during a running
            // drain raise the counter to 4, and that drain loops again instead of a second task
            // starting.
            if (getAndIncrement() == 0) {
                worker.scheduleNow(this);
            }
        }

        @Override
        public int requestFusion(int requestMode) {
            // Only a request with the 2 bit set is granted; the reply is 2, and 0 refuses fusion.
            if ((requestMode & 2) != 0) {
                outputFused = true;
                return 2;
            }
            return 0;
        }

        @Override
        public void run() {
            if (outputFused) {
                drainFused();
            } else {
                drainNormal();
            }
        }

        void drainFused() {
            int missed = 1;

            final Observer<? super T> a = downstream;

            for (;;) {
                if (cancelled) {
                    return;
                }

                boolean d = done;

                Throwable ex = error;
                if (!delayError && d && ex != null) {
                    a.onError(ex);
                    worker.dispose();
                    return;
                }

                // In fused output mode no item is passed; onNext(null) tells the downstream to
                // poll this queue itself.
                a.onNext(null);

                if (d) {
                    ex = error;
                    if (ex != null) {
                        a.onError(ex);
                    } else {
                        a.onComplete();
                    }
                    worker.dispose();
                    return;
                }

                // Subtracts the signals just handled; with missed 1 and counter 3 the result is 2,
                // so the loop runs once more with missed 2 and then ends at 0.
                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        void drainNormal() {
            int missed = 1;

            final SimpleQueue<T> q                   = queue;
            final Observer<? super T> a = downstream;

            for (;;) {
                // Checking before polling lets a cancellation or a non-delayed error end the drain
                // without emitting any more items.
                if (checkTerminated(done, q.isEmpty(), a)) {
                    return;
                }

                for (;;) {
                    // done is read before poll, so if it was already true and the poll finds
                    // nothing, no later item can exist and completion is safe.
                    boolean d = done;
                    T v;

                    try {
                        v = q.poll();
                    } catch (Throwable ex) {
                        // Fatal errors are rethrown; any other failure cancels the upstream, drops
                        // the queue and is reported downstream as the terminal event.
                        ActivityChecks.throwIfFatal(ex);
                        upstream.dispose();
                        q.clear();
                        a.onError(ex);
                        worker.dispose();
                        return;
                    }

                    boolean empty = v == null;

                    if (checkTerminated(d, empty, a)) {
                        return;
                    }

                    if (empty) {
                        break;
                    }

                    a.onNext(v);
                }

                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        boolean checkTerminated(boolean d, boolean empty, Observer<? super T> a) {
            if (cancelled) {
                queue.clear();
                return true;
            }
            if (d) {
                if (delayError) {
                    // With delayError the terminal event waits until the queue is empty, so queued
                    // items come before the error.
                    if (empty) {
                        Throwable e = error;
                        if (e != null) {
                            a.onError(e);
                        } else {
                            a.onComplete();
                        }
                        worker.dispose();
                        return true;
                    }
                } else {
                    Throwable e = error;
                    if (e != null) {
                        // Without delayError a pending error drops the queued items and is
                        // delivered at once.
                        queue.clear();
                        a.onError(e);
                        worker.dispose();
                        return true;
                    } else
                    if (empty) {
                        a.onComplete();
                        worker.dispose();
                        return true;
                    }
                }
            }

            return false;
        }

        @Override
        public void onSubscribe(Disposable2 d) {
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                if (d instanceof QueueSubscription) {
                    FusedQueue<T> qd = (QueueSubscription<T>) d;

                    // Asks the upstream for fusion; the mode it grants decides which queue is used
                    // and how onNext behaves.
                    int m = qd.requestFusion(7);

                    if (m == 1) {
                        sourceMode = m;
                        queue = qd;
                        // Treated as done from the start, so the drain terminates as soon as the
                        // upstream's queue is empty.
                        done = true;

                        downstream.onSubscribe(this);

                        // Scheduled right away because the items are already waiting and no onNext
                        // will arrive to trigger a drain.
                        schedule();
                        return;
                    }
                    if (m == 2) {
                        sourceMode = m;
                        queue = qd;

                        downstream.onSubscribe(this);

                        return;
                    }
                }

                // Used when the upstream is not a fusable queue or refuses fusion.
                queue = new SpscLinkedArrayQueue<T>(bufferSize);

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            // In mode 2 the argument is ignored, since items are pulled from the upstream's queue
            // during the drain.
            if (sourceMode != 2) {
                queue.offer(t);
            }
            schedule();
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                // A signal after termination goes to the global handler instead of reaching the
                // downstream a second time.
                RxPlugins.onError(t);
                return;
            }
            error = t;
            done = true;
            schedule();
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            schedule();
        }

        @Override
        public void dispose() {
            if (!cancelled) {
                cancelled = true;
                upstream.dispose();
                worker.dispose();

                // The queue is cleared here only if no drain is running; otherwise the running
                // drain sees cancelled and clears it in checkTerminated.
                if (getAndIncrement() == 0) {
                    queue.clear();
                }
            }
        }

        @Override
        public boolean isEmpty() {
            // This and the next two methods let a fused downstream read the active queue directly.
            return queue.isEmpty();
        }

        @Override
        public T poll() throws Exception {
            return queue.poll();
        }

        @Override
        public void clear() {
            queue.clear();
        }
    }

}
