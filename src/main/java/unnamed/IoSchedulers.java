package unnamed;

/**
 * The scheduler for blocking work (disk, network).
 */
public final class IoSchedulers {

    private IoSchedulers() {
    }

    public static Scheduler io() {
        return SchedulerProvider.io();
    }
}
