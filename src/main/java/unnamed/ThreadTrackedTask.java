/*
 * Runs the wrapped runnable while recording the running thread in runner, clearing it in finally
 * even on failure; a thrown error marks the task FINISHED and goes to RxPlugins.onError instead of
 * propagating.
 */
package unnamed;

public final class ThreadTrackedTask extends DisposableTaskHolder implements Runnable {

    public ThreadTrackedTask(Runnable actual) {
        super(actual);
    }

    @Override
    public void run() {
        runner = Thread.currentThread();
        try {
            runnable.run();
        } catch (Throwable ex) {
            lazySet(FINISHED);
            RxPlugins.onError(ex);
        } finally {
            runner = null;
        }
    }
}
