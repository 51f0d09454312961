/*
 * Stand-in for the rendering engine's com.linecorp.kuru.utils.ProcessingTime: the start/stop
 * (per frame processing time) measure the camera view runs; nothing here reads the times back.
 */
package com.linecorp.kuru.utils;

public class ProcessingTime {
    public ProcessingTime(boolean enabled) {
    }

    public synchronized void start() {
    }

    public synchronized void stop() {
    }

    public synchronized void clear() {
    }
}
