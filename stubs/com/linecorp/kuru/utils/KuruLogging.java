/*
 * Stand-in for the rendering engine's com.linecorp.kuru.utils.KuruLogging: the engine's shared
 * loggers and profiler.
 */
package com.linecorp.kuru.utils;

import unnamed.Logger;

public final class KuruLogging {
    public static final Logger K_LOG = new Logger("Kuru");
    public static final Logger CUR_LOG = new Logger("KuruCur");
    public static final HandyProfiler PROFILER = new HandyProfiler(K_LOG);

    private KuruLogging() {
    }
}
