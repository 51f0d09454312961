/*
 * Adapts a RequestCall into a result form chosen by constructor flags: adapt picks a source by
 * isAsync, optionally wraps it, optionally subscribes it on the scheduler, then converts it to one
 * result form. The flags are fixed at construction.
 */
package unnamed;

import java.lang.reflect.Type;

import javax.annotation.Nullable;

final class ResponseAdapter<R> implements Adapter<R, Object> {
    private final Type responseType;
    @Nullable private final TaskScheduler scheduler;
    private final boolean isAsync;
    private final boolean isBuffered;
    private final boolean isDropped;
    private final boolean isLatest;
    private final boolean isSingle;
    private final boolean isMaybe;
    private final boolean isCompletable;

    ResponseAdapter(Type responseType, @Nullable TaskScheduler scheduler, boolean isAsync,
                  boolean isBuffered, boolean isDropped, boolean isLatest, boolean isSingle,
                  boolean isMaybe, boolean isCompletable) {
        this.responseType = responseType;
        this.scheduler = scheduler;
        this.isAsync = isAsync;
        this.isBuffered = isBuffered;
        this.isDropped = isDropped;
        this.isLatest = isLatest;
        this.isSingle = isSingle;
        this.isMaybe = isMaybe;
        this.isCompletable = isCompletable;
    }

    @Override
    public Type getResponseType() {
        return responseType;
    }

    @Override
    public Object adapt(RequestCall<R> call) {
        // isAsync true selects ObservableBody and false selects ObservableDirect.
        ObservableSourceImpl observable = isAsync
                ? new ObservableBody<>(call)
                : new ObservableDirect<>(call);
        // Buffering takes precedence: isDropped is checked only when isBuffered is false.
        if (isBuffered) {
            observable = new BufferedObservable<>(observable);
        } else if (isDropped) {
            observable = new DematerializeObservable<>(observable);
        }
        // A null scheduler leaves the observable unchanged; otherwise it is wrapped in
        // SubscribeOnObservable and passed through AssemblyHooks.
        if (scheduler != null) {
            NullChecks.requireNonNull(scheduler, "scheduler is null");
            observable = AssemblyHooks.assembleObservable(new SubscribeOnObservable(observable, scheduler));
        }

        // Only the first true flag, in the order latest, single, maybe, completable, decides the
        // result; with none set, the observable itself is returned.
        if (isLatest) {
            return observable.withBackpressure(OverflowStrategy.LATEST);
        }
        if (isSingle) {
            return observable.toSingleResult();
        }
        if (isMaybe) {
            return observable.toMaybeResult();
        }
        if (isCompletable) {
            return observable.toCompletion();
        }
        return observable;
    }
}
