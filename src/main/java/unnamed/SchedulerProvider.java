package unnamed;

import java.util.concurrent.Callable;

/**
 * The app's schedulers: io (a growing pool of reusable threads for blocking work), computation (a
 * fixed pool, one thread per core) and the main thread. The first two pass through the RxPlugins
 * scheduler hooks.
 */
public final class SchedulerProvider {

    private static final class IoHolder {
        static final Scheduler DEFAULT = (Scheduler) RxPlugins.initIoScheduler(new Callable<fo>() {
            @Override
            public fo call() {
                return new CachedThreadScheduler();
            }
        });
    }

    private static final class ComputationHolder {
        static final Scheduler DEFAULT = (Scheduler) RxPlugins.initComputationScheduler(new Callable<fo>() {
            @Override
            public fo call() {
                return new ComputationScheduler();
            }
        });
    }

    private SchedulerProvider() {
    }

    public static Scheduler io() {
        return (Scheduler) RxPlugins.assembleIoScheduler(IoHolder.DEFAULT);
    }

    public static Scheduler computation() {
        return (Scheduler) RxPlugins.assembleComputationScheduler(ComputationHolder.DEFAULT);
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler getIoScheduler() {
        return io();
    }

    public static Scheduler getComputationScheduler() {
        return computation();
    }

    /**
     * Where debounced UI actions run: the main thread, since they touch views.
     */
    public static Scheduler scheduler() {
        return mainThread();
    }
}
