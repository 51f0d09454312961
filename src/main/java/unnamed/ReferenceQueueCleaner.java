package unnamed;

import android.os.Process;

/** Background loop that hands collected resource holders to the main thread. */
final class ReferenceQueueCleaner implements Runnable {
    private final ActiveResources activeResources;

    ReferenceQueueCleaner(ActiveResources activeResources) {
        this.activeResources = activeResources;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        activeResources.cleanReferenceQueue();
    }
}
