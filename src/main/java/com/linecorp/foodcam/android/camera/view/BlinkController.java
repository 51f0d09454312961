/*
 * Makes a view blink by switching it between VISIBLE and GONE every 500 ms, using two Handler
 * messages that queue each other. start() sets the flag and sends the first message, and stop()
 * clears the flag and removes both pending messages. setView must be called before start(),
 * because each message touches the view.
 */
package com.linecorp.foodcam.android.camera.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class BlinkController {
    View view;
    public BlinkHandler handler = new BlinkHandler();
    boolean start = false;

    public BlinkController() {
    }

    public void setView(View v) {
        this.view = v;
    }

    /**
     * Message 0 shows the view and queues 1, and message 1 hides it and queues 0. Once start is
     * false, neither message queues the next one, so the loop ends.
     */
    private class BlinkHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (start) {
                        view.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessageDelayed(1, 500);
                    }
                    break;
                case 1:
                    if (start) {
                        view.setVisibility(View.GONE);
                        handler.sendEmptyMessageDelayed(0, 500);
                    }
                    break;
            }
        }
    }

    public void start() {
        start = true;
        handler.sendEmptyMessage(0);

    }

    public void stop() {
        start = false;
        handler.removeMessages(0);
        handler.removeMessages(1);

    }
}
