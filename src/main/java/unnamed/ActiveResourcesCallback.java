/*
 * Handles messages whose what code is 1 by deactivating the weak reference carried in msg.obj and
 * reports them handled; it returns false for any other code, so the Handler processes those
 * itself.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class ActiveResourcesCallback implements Handler.Callback {
    final ActiveResources activeResources;

    ActiveResourcesCallback(ActiveResources activeResources) {
        this.activeResources = activeResources;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            activeResources.deactivate((ActiveResources.ResourceWeakReference) msg.obj);
            return true;
        } else {
            return false;
        }
    }
}
