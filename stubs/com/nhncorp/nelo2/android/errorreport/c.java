// Stand-in for the crash-report SDK's com.nhncorp.nelo2.android.errorreport.c: registers the
// crash handler's activity tracker with the application (the SDK's helper for API 14 and up).
package com.nhncorp.nelo2.android.errorreport;

import android.app.Application;

public final class c {
    private c() {
    }

    /** Registers callbacks for the activity lifecycle of app; a null app or callbacks does nothing. */
    public static void a(Application app, Application.ActivityLifecycleCallbacks callbacks) {
        if (app != null && callbacks != null) {
            app.registerActivityLifecycleCallbacks(callbacks);
        }
    }
}
