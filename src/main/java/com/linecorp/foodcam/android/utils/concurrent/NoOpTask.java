/*
 * A LoggingTask whose doWork does nothing, so running it has no effect.
 */
package com.linecorp.foodcam.android.utils.concurrent;

final class NoOpTask extends LoggingTask {

    @Override
    protected void doWork() {
    }
}
