package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Tracks whether the app has a visible activity, so periodic notice checks run only while the
 * user is in the app. start() registers once with the application.
 */
public final class NoticeMonitor {
    private static boolean started;
    private static int startedActivities;

    private NoticeMonitor() {
    }

    public static synchronized void start() {
        if (started) {
            return;
        }
        Context context = AppConfig.getContext();
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new Callbacks());
            started = true;
        }
    }

    /** True while an activity is started; also true when monitoring could not start. */
    public static boolean isForeground() {
        return !started || startedActivities > 0;
    }

    static final class Callbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // An activity started before monitoring began shows up here first.
            if (startedActivities == 0) {
                startedActivities = 1;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (startedActivities > 0) {
                startedActivities--;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
