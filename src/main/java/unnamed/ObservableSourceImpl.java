package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Base of the multi-value sources: the operators the app chains (filter, map, debounce,
 * observeOn, subscribeOn ...) and the lambda forms of subscribe.
 */
public abstract class ObservableSourceImpl<T> extends BaseObservable<T> {

    /** Capacity hint of the queues that hop between threads. */
    public static int bufferSize() {
        return 128;
    }

    public final ObservableSourceImpl<T> observeOn(Scheduler scheduler) {
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        return RxPlugins.onAssembly(new ObserveOnOperator<T>(this, scheduler, false, bufferSize()));
    }

    public final ObservableSourceImpl<T> subscribeOn(Scheduler scheduler) {
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        return RxPlugins.onAssembly(new ObservableSubscribeOn<T>(this, scheduler));
    }

    public final ObservableSourceImpl<T> filter(Predicate<? super T> predicate) {
        ObjectHelper.requireNonNull(predicate, "predicate is null");
        return RxPlugins.onAssembly(new ObservableFilter<T>(this, predicate));
    }

    public final <R> ObservableSourceImpl<R> map(Function<? super T, ? extends R> mapper) {
        ObjectHelper.requireNonNull(mapper, "mapper is null");
        return RxPlugins.onAssembly(new ObservableMap<T, R>(this, mapper));
    }

    /** Short form of map. */
    public final <R> ObservableSourceImpl<R> c(Function<? super T, ? extends R> mapper) {
        return map(mapper);
    }

    /** Short form of subscribe(onNext). */
    public final Disposable2 c(ThrowingConsumer<? super T> onNext) {
        return subscribe(onNext);
    }

    public final ObservableSourceImpl<T> debounce(long timeout, TimeUnit unit) {
        return debounce(timeout, unit, SchedulerProvider.computation());
    }

    /**
     * Emits an item only after no newer item arrived for the given time; the item is delivered on
     * the scheduler.
     */
    public final ObservableSourceImpl<T> debounce(long timeout, TimeUnit unit, Scheduler scheduler) {
        ObjectHelper.requireNonNull(unit, "unit is null");
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        return RxPlugins.onAssembly(new ObservableDebounce<T>(this, timeout, unit, scheduler));
    }

    /** Drops items equal to the previous one. */
    public final ObservableSourceImpl<T> distinctUntilChanged() {
        return RxPlugins.onAssembly(new ObservableDistinctUntilChanged<T>(this));
    }

    /** Hides the identity of this source (a subject stays writable only to its owner). */
    public final ObservableSourceImpl<T> hide() {
        return RxPlugins.onAssembly(new ObservableHide<T>(this));
    }

    /**
     * The only item as a single-value source: an error when this source completes empty
     * (NoSuchElementException) or emits a second item (IllegalArgumentException).
     */
    public final Single<T> toSingleResult() {
        return RxPlugins.onAssembly(new ObservableSingleResult<T>(this));
    }

    /** At most one item, then completion; a second item is an error. */
    public final ObservableSourceImpl<T> toMaybeResult() {
        return RxPlugins.onAssembly(new ObservableMaybeResult<T>(this));
    }

    /** Only the end of this source: items are dropped, completion and error pass. */
    public final ObservableSourceImpl<T> toCompletion() {
        return RxPlugins.onAssembly(new ObservableCompletion<T>(this));
    }

    /**
     * This source as a back-pressured one: strategy says what happens to items downstream has not
     * requested yet (MISSING: passed on anyway, ERROR: the stream fails, BUFFER: kept, DROP: thrown
     * away, LATEST: only the newest is kept).
     */
    public final Flowable<T> withBackpressure(OverflowStrategy strategy) {
        ObjectHelper.requireNonNull(strategy, "strategy is null");
        switch (strategy) {
            case LATEST:
                return new LatestFlowable<T>(new ObservableToFlowable<T>(this, OverflowStrategy.MISSING));
            case ERROR:
                return new FlowableOnBackpressureError<T>(new ObservableToFlowable<T>(this, OverflowStrategy.MISSING));
            default:
                return new ObservableToFlowable<T>(this, strategy);
        }
    }

    public final Disposable2 subscribe() {
        return subscribe(EmptyFunctions.emptyConsumer(), EmptyFunctions.ON_ERROR_MISSING, EmptyFunctions.EMPTY_ACTION);
    }

    public final Disposable2 subscribe(ThrowingConsumer<? super T> onNext) {
        return subscribe(onNext, EmptyFunctions.ON_ERROR_MISSING, EmptyFunctions.EMPTY_ACTION);
    }

    public final Disposable2 subscribe(ThrowingConsumer<? super T> onNext, ThrowingConsumer<? super Throwable> onError) {
        return subscribe(onNext, onError, EmptyFunctions.EMPTY_ACTION);
    }

    public final Disposable2 subscribe(ThrowingConsumer<? super T> onNext, ThrowingConsumer<? super Throwable> onError, ThrowingRunnable onComplete) {
        ObjectHelper.requireNonNull(onNext, "onNext is null");
        ObjectHelper.requireNonNull(onError, "onError is null");
        ObjectHelper.requireNonNull(onComplete, "onComplete is null");
        LambdaObserver<T> ls = new LambdaObserver<T>(onNext, onError, onComplete);
        subscribe(ls);
        return ls;
    }
}
