/*
 * Moves subscribing onto a scheduler: subscribeActual only hands scheduleDirect a task that
 * subscribes the observer to the source.
 */
package unnamed;

/** Subscribes to the source on the given scheduler. */
final class SubscribeOnObservable<T> extends ObservableSourceImpl<T> {
    private final ObservableSourceImpl<T> source;
    private final Scheduler scheduler;

    SubscribeOnObservable(ObservableSourceImpl<T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(final Observer<? super T> observer) {
        scheduler.scheduleDirect(() -> source.subscribe(observer));
    }
}
