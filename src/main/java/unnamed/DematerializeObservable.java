/*
 * Turns a stream of Notification items back into plain values, completion and errors for a
 * downstream observer. subscribeActual wraps each observer in a DematerializeObserver and
 * subscribes it to the source, so each subscription gets its own terminated flag and upstream
 * handle.
 */
package unnamed;

final class DematerializeObservable<T> extends ObservableSourceImpl<T> {
    private final ObservableSourceImpl<Notification<T>> source;

    DematerializeObservable(ObservableSourceImpl<Notification<T>> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        DematerializeObservable.DematerializeObserver dematerializeObserver = new DematerializeObservable.DematerializeObserver(observer);
        this.source.subscribe(dematerializeObserver);
    }

    /**
     * Unwraps Notification items. An onNext notification is forwarded as a value, an onComplete
     * notification completes the stream and an onError notification ends it with its error.
     */
    private static class DematerializeObserver<R> implements Observer {
        private final Observer<? super R> downstream;
        /**
         * Set once a complete or error notification arrives; after that, values and completion
         * from upstream are dropped.
         */
        private boolean terminated;
        private Disposable2 upstream;

        @Override
        public void onSubscribe(Disposable2 disposable) {
            // Kept so that a terminal notification can dispose upstream; the same disposable is
            // handed downstream.
            upstream = disposable;
            downstream.onSubscribe(disposable);
        }

        @Override
        public void onNext(Object t) {
            if (terminated) {
                return;
            }
            Notification<?> notification = (Notification)t;
            if (notification.isOnNext()) {
                downstream.onNext((R)notification.body());
            } else {
                // Marks terminated and disposes before signalling, so any later upstream items are
                // ignored.
                terminated = true;
                upstream.dispose();
                if (notification.isOnComplete()) {
                    downstream.onComplete();
                    return;
                }
                Throwable dematerializeError = notification.toError();

                // If downstream onError throws, the throwable goes through MediaUtils.throwIfFatal
                // and is then reported to RxPlugins.onError together with the original error as a
                // CompositeException.
                try {
                    downstream.onError(dematerializeError);
                } catch (Throwable throwable) {
                    MediaUtils.throwIfFatal(throwable);
                    RxPlugins.onError(new CompositeException(dematerializeError, throwable));
                }
            }
        }

        @Override
        public void onError(Throwable throwable) {
            // An upstream error after a terminal notification cannot reach the already-ended
            // downstream, so it is reported to RxPlugins as the cause of an AssertionError.
            if (!terminated) {
                downstream.onError(throwable);
            } else {
                Throwable error = new AssertionError("This should never happen! Report as a bug with the full stacktrace.");
                error.initCause(throwable);
                RxPlugins.onError(error);
            }
        }

        @Override
        public void onComplete() {
            if (!terminated) {
                downstream.onComplete();
            }
        }

        DematerializeObserver(Observer<? super R> downstream) {
            this.downstream = downstream;
        }
    }
}
