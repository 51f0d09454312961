package unnamed;

/** A scheduler calls are subscribed on. */
public abstract class TaskScheduler extends Scheduler {
}
