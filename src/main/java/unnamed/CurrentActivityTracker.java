package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps the crash reporter's currentActivity on the activity in front (created or resumed last),
 * and clears it when that activity is destroyed, so a crash can finish it before the process ends.
 */
class CurrentActivityTracker implements Application.ActivityLifecycleCallbacks {
    private final CrashReporter reporter;

    CurrentActivityTracker(CrashReporter reporter) {
        this.reporter = reporter;
    }

    private void track(Activity activity) {
        reporter.currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        track(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        track(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (reporter.currentActivity.get() == activity) {
            reporter.currentActivity.clear();
        }
    }
}
