/*
 * A thread made by PriorityThreadFactory that sets its own priority before running its target.
 * When the factory asks for it, it applies a StrictMode policy that kills the process on network
 * use. It passes any throwable from the target to the factory's uncaughtHandler.
 */
package unnamed;

import android.os.StrictMode;

class PriorityThread extends Thread {
    private final ThreadFactory.PriorityThreadFactory factory;
    PriorityThread(ThreadFactory.PriorityThreadFactory factory, Runnable target,
            String name) {
        super(target, name);
        this.factory = factory;
    }
    @Override
    public void run() {
        // 백그라운드(10)보다 한 단계 높은 우선순위
        android.os.Process.setThreadPriority(9);
        if (factory.strictNetwork) {
            StrictMode.setThreadPolicy(
                    new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
        }
        try {
            super.run();
        } catch (Throwable t) {
            factory.uncaughtHandler.handle(t);
        }
    }
}
