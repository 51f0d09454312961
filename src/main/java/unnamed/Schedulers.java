package unnamed;

/**
 * Short name of the scheduler factory: Qx is the io scheduler, Kx the computation scheduler.
 */
public final class Schedulers {

    private Schedulers() {
    }

    public static Scheduler Qx() {
        return SchedulerProvider.io();
    }

    public static Scheduler Kx() {
        return SchedulerProvider.computation();
    }
}
