/*
 * Creates threads that are all named io, for NetworkExecutors' ioExecutor.
 */
package com.linecorp.foodcam.android.utils.concurrent;

import java.util.concurrent.ThreadFactory;

final class IoThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(final Runnable r) {
        return new Thread(r, "io");
    }
}
