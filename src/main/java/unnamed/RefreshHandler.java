/*
 * Handler that turns message code 0 into a full photo refresh request on the owner's listener;
 * other codes get the default Handler handling.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final ContentChangeObserver observer;

    RefreshHandler(ContentChangeObserver owner) {this.observer = owner;}

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            observer.listener.post(PhotoRefreshType.ALL_PHOTO_REFRESH_NEED);
        } else {
            super.handleMessage(msg);
        }
    }
}
