package unnamed;

import java.util.concurrent.Callable;

/**
 * Global hook functions for schedulers, source assembly and error handling.
 *
 */
public final class RxPlugins {
    /**
     * Hooks are volatile and each is read once into a local. A concurrent reset between the null
     * check and the call therefore cannot cause a NullPointerException.
     */
    static volatile Function<? super Runnable, ? extends Runnable> scheduleHandler;

    static volatile Function<? super Callable<fo>, ? extends fo> initComputationHandler;

    static volatile Function<? super Callable<fo>, ? extends fo> initIoHandler;

    static volatile Function<? super Callable<fo>, ? extends fo> initNewThreadHandler;

    static volatile Function<? super Callable<fo>, ? extends fo> initSingleHandler;

    static volatile Function<? super fo, ? extends fo> onComputationHandler;

    static volatile Function<? super fo, ? extends fo> onIoHandler;

    static volatile Function<? super fo, ? extends fo> onNewThreadHandler;

    static volatile ThrowingConsumer<? super Throwable> errorHandler;

    static volatile Function<? super _n, ? extends _n> onFlowableAssembly;

    static volatile Function<? super co, ? extends co> onObservableAssembly;

    static volatile Function<? super SingleSource, ? extends SingleSource> onSingleAssembly;

    static volatile Function<? super CompletableSource, ? extends CompletableSource> onCompletableAssembly;

    static volatile Function<? super MaybeSource, ? extends MaybeSource> onMaybeAssembly;

    /**
     * A null error becomes a NullPointerException. Errors outside the listed types are wrapped in
     * UndeliverableException, and the listed ones pass as they are.
     */
    public static void onError(Throwable error) {
        ThrowingConsumer<? super Throwable> f = errorHandler;

        if (error == null) {
            error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else {
            if (!(error instanceof OnErrorNotImplementedException
                    || error instanceof MissingBackpressureException
                    || error instanceof IllegalStateException
                    || error instanceof NullPointerException
                    || error instanceof IllegalArgumentException
                    || error instanceof so)) {
                error = new UndeliverableException(error);
            }
        }

        // A handler that returns normally consumes the error. If it throws, its own exception goes
        // to the uncaught handler first, then the original error is also printed and delivered.
        if (f != null) {
            try {
                f.accept(error);
                return;
            } catch (Throwable e) {
                e.printStackTrace();
                Thread currentThread = Thread.currentThread();
                // Thread.getUncaughtExceptionHandler falls back to the thread group, so it is
                // non-null for a live thread.
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, e);
            }
        }

        error.printStackTrace();
        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, error);
    }

    /**
     * Calls the associated hook function.
     * @param <T> the input type
     * @param <R> the output type
     * @param handler the hook function
     * @param source the input to the hook function
     * @return the output of the hook function
     */
    static <T, R> R applyHandler(Function<T, R> handler, T source) {
        // Anything a hook throws is passed to Exceptions.k, and the result is thrown, so callers declare
        // no checked exceptions.
        try {
            return handler.apply(source);
        } catch (Throwable ex) {
            throw Exceptions.k(ex);
        }
    }

    /**
     * Called when a task is scheduled.
     *
     * @param run runnable instance
     * @return the runnable instance to be scheduled
     */
    public static Runnable scheduleRunnable(Runnable run) {
        // A null runnable fails here even when no hook is set.
        Ho.requireNonNull(run, "run is null");
        Function<? super Runnable, ? extends Runnable> f = scheduleHandler;
        if (f == null) {
            return run;
        }

        return applyHandler(f, run);
    }

    /**
     * Calls the associated callable returning a scheduler for the single scheduler initialization.
     *
     * @param handler callable instance
     * @return callable result value
     */
    public static fo initSingleScheduler(Callable<fo> handler) {
        // With a hook set, the callable goes to the hook instead of being called. Either way the
        // resulting scheduler must be non-null.
        Ho.requireNonNull(handler, "Scheduler Callable can't be null");
        Function<? super Callable<fo>, ? extends fo> f = initSingleHandler;
        if (f == null) {
            return callScheduler(handler);
        }
        return applySchedulerHandler(f, handler);
    }

    /**
     * Calls the associated callable returning a scheduler for the computation scheduler initialization.
     * @param handler callable instance
     * @return callable result value
     */
    public static fo initComputationScheduler(Callable<fo> handler) {
        Ho.requireNonNull(handler, "Scheduler Callable can't be null");
        Function<? super Callable<fo>, ? extends fo> f = initComputationHandler;
        if (f == null) {
            return callScheduler(handler);
        }
        return applySchedulerHandler(f, handler);
    }

    /**
     * Calls the associated callable returning a scheduler for the I/O scheduler initialization.
     * @param handler callable instance
     * @return callable result value
     */
    public static fo initIoScheduler(Callable<fo> handler) {
        Ho.requireNonNull(handler, "Scheduler Callable can't be null");
        Function<? super Callable<fo>, ? extends fo> f = initIoHandler;
        if (f == null) {
            return callScheduler(handler);
        }
        return applySchedulerHandler(f, handler);
    }

    /**
     * Calls the associated callable returning a scheduler for the new thread scheduler initialization.
     * @param handler callable instance
     * @return callable result value
     */
    public static fo initNewThreadScheduler(Callable<fo> handler) {
        Ho.requireNonNull(handler, "Scheduler Callable can't be null");
        Function<? super Callable<fo>, ? extends fo> f = initNewThreadHandler;
        if (f == null) {
            return callScheduler(handler);
        }
        return applySchedulerHandler(f, handler);
    }

    /**
     * Calls the given scheduler callable, wrapping any exception it throws.
     *
     * @param handler the callable to call
     * @return the non-null scheduler returned by the callable
     */
    static fo callScheduler(Callable<fo> handler) {
        // The null-result failure is inside the try, so it is also rethrown through Exceptions.k.
        try {
            fo scheduler = handler.call();
            Ho.requireNonNull(scheduler, "Scheduler Callable result can't be null");
            return scheduler;
        } catch (Throwable ex) {
            throw Exceptions.k(ex);
        }
    }

    /**
     * Calls the associated hook function.
     * @param handler the hook function
     * @param source the parameter
     * @return the return value of the hook
     */
    static fo applySchedulerHandler(Function<? super Callable<fo>, ? extends fo> handler, Callable<fo> source) {
        fo scheduler = applyHandler(handler, source);
        Ho.requireNonNull(scheduler, "Scheduler Callable result can't be null");
        return scheduler;
    }

    /**
     * Applies the computation scheduler hook, if set.
     *
     * @param scheduler the input scheduler
     * @return the hook's result, or the input scheduler when no hook is set
     */
    public static fo assembleComputationScheduler(fo scheduler) {
        Function<? super fo, ? extends fo> f = onComputationHandler;
        if (f == null) {
            return scheduler;
        }
        return applyHandler(f, scheduler);
    }

    /**
     * Applies the I/O scheduler hook, if set.
     *
     * @return the hook's result, or the input scheduler when no hook is set
     */
    public static fo assembleIoScheduler(fo scheduler) {
        Function<? super fo, ? extends fo> f = onIoHandler;
        if (f == null) {
            return scheduler;
        }
        return applyHandler(f, scheduler);
    }

    /**
     * Applies the new thread scheduler hook, if set.
     *
     * @return the hook's result, or the input scheduler when no hook is set
     */
    public static fo assembleNewThreadScheduler(fo scheduler) {
        Function<? super fo, ? extends fo> f = onNewThreadHandler;
        if (f == null) {
            return scheduler;
        }
        return applyHandler(f, scheduler);
    }

    /**
     * Applies the assembly hook, if set.
     *
     * @param <T> the value type
     * @return the hook's result, or the input source when no hook is set
     */
    @SuppressWarnings("unchecked")
    public static <T> _n<T> assembleFlowable(_n<T> source) {
        // The hook runs for each flowable at assembly time. Its raw-typed result is returned
        // unchecked as the same value type.
        Function<? super _n, ? extends _n> f = onFlowableAssembly;
        if (f != null) {
            return applyHandler(f, source);
        }
        return source;
    }

    /**
     * Applies the assembly hook, if set.
     *
     * @param <T> the value type
     * @return the hook's result, or the input source when no hook is set
     */
    @SuppressWarnings("unchecked")
    public static <T> co<T> assembleObservable(co<T> source) {
        Function<? super co, ? extends co> f = onObservableAssembly;
        if (f != null) {
            return applyHandler(f, source);
        }
        return source;
    }

    /**
     * Applies the assembly hook, if set.
     *
     * @param <T> the value type
     * @return the hook's result, or the input source when no hook is set
     */
    @SuppressWarnings("unchecked")
    public static <T> SingleSource<T> assembleSingle(SingleSource<T> source) {
        Function<? super SingleSource, ? extends SingleSource> f = onSingleAssembly;
        if (f != null) {
            return applyHandler(f, source);
        }
        return source;
    }

    /**
     * Applies the assembly hook, if set.
     *
     * @param <T> the value type
     * @return the hook's result, or the input source when no hook is set
     */
    @SuppressWarnings("unchecked")
    public static <T> MaybeSource<T> assembleMaybe(MaybeSource<T> source) {
        Function<? super MaybeSource, ? extends MaybeSource> f = onMaybeAssembly;
        if (f != null) {
            return applyHandler(f, source);
        }
        return source;
    }

    /**
     * Applies the assembly hook, if set.
     *
     * @return the hook's result, or the input source when no hook is set
     */
    public static <T> ObservableSourceImpl<T> onAssembly(ObservableSourceImpl<T> source) {
        return (ObservableSourceImpl<T>) assembleObservable(source);
    }

    public static <T> Single<T> onAssembly(Single<T> source) {
        return (Single<T>) assembleSingle(source);
    }

    public static CompletableSource assembleCompletable(CompletableSource source) {
        Function<? super CompletableSource, ? extends CompletableSource> f = onCompletableAssembly;
        if (f != null) {
            return applyHandler(f, source);
        }
        return source;
    }
}
