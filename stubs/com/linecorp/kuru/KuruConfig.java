/*
 * Stand-in for the native rendering engine's global configuration (com.linecorp.kuru.KuruConfig):
 * keeps the application context and the debug flag the app initialises it with.
 */
package com.linecorp.kuru;

import android.content.Context;

public enum KuruConfig {
    INSTANCE;

    private Context context;
    private boolean debug;

    public void init(Context context, boolean debug) {
        this.context = context != null ? context.getApplicationContext() : null;
        if (this.context == null) {
            this.context = context;
        }
        this.debug = debug;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isInitialized() {
        return context != null;
    }
}
