/*
 * Creates threads that are all named disk, for NetworkExecutors.diskExecutor.
 */
package com.linecorp.foodcam.android.utils.concurrent;

import java.util.concurrent.ThreadFactory;

final class DiskThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(final Runnable r) {
        return new Thread(r, "disk");
    }
}
