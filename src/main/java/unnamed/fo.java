package unnamed;

/**
 * The scheduler type as the scheduler hooks of RxPlugins see it.
 */
public interface fo {
    Scheduler.Worker createWorker();
}
