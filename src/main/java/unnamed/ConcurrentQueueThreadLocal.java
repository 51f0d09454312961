/*
 * Gives each thread its own lazily created ConcurrentLinkedQueue of Runnables; the owner argument
 * is ignored.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

class ConcurrentQueueThreadLocal extends ThreadLocal<ConcurrentLinkedQueue<Runnable>> {

    ConcurrentQueueThreadLocal(Listener owner) {
    }

    @Override
    protected ConcurrentLinkedQueue<Runnable> initialValue() {
        return new ConcurrentLinkedQueue<>();
    }
}
