package com.linecorp.foodcam.android.utils.concurrent;

/**
 * Called on the thread that submitted the newer task, not on a pool thread.
 */
public interface Rejectable {
    /**
     * If the producer of this runnable attempted to execute this runnable and the queue was full to capacity, then it
     * will be rejected. This method will be called thus allowing this runnable to pre-empt the condition and handle it
     * gracefully. It is up to this runnable to make sure the appropriate state is updated.
     */
    public void rejected();
}
