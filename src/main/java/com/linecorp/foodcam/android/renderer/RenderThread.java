/*
 * HandlerThread named renderThread whose posting helpers silently drop work until start() has
 * created the Handler, and whenever the thread is not alive.
 */
package com.linecorp.foodcam.android.renderer;

import android.os.Handler;
import android.os.HandlerThread;

public class RenderThread extends HandlerThread {
    private Handler handler;

    public RenderThread() {
        super("renderThread");
    }

    /**
     * Removes any pending callbacks for this runnable before posting it, so repeated calls leave a
     * single queued copy.
     */
    public void repost(Runnable runnable) {
        if (handler != null && isAlive() && runnable != null) {
            handler.removeCallbacks(runnable);
        }

        if (handler != null && isAlive()) {
            handler.post(runnable);
        }
    }

    public void postAtFrontOfQueue(Runnable runnable) {
        if (handler != null && isAlive()) {
            handler.postAtFrontOfQueue(runnable);
        }
    }

    @Override
    public void start() {
        super.start();
        // getLooper() waits until the started thread has prepared its looper, so the handler posts
        // to this thread's queue.
        handler = new Handler(getLooper());
    }
}
