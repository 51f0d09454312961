/*
 * A main-thread handler callback: messages with what 1 carry a collected weak reference, which is
 * passed to ActiveResources.deactivate.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

/** Deactivates, on the main thread, resources whose holders were collected. */
final class ReleaseHandlerCallback implements Handler.Callback {
    private final ActiveResources activeResources;

    ReleaseHandlerCallback(ActiveResources activeResources) {
        this.activeResources = activeResources;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            activeResources.deactivate((ActiveResources.ResourceWeakReference) msg.obj);
            return true;
        }
        // Returning false leaves other message codes to the Handler's own handling.
        return false;
    }
}
