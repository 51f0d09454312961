/*
 * Replaces the process-wide uncaught-exception handler and acts on the prompt mode. It can forward
 * crashes to the previous handler, send them through the registered log instances first, or show a
 * report dialog and then end the process. The constructor captures the previous handler before
 * installing itself, and the non-dialog paths pass the error on to that handler when one exists.
 * The dialog path runs CrashDialogTask, which builds the report intent in showCrashDialog and then
 * calls finishAndExit.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.nhncorp.nelo2.android.errorreport.BrokenInfo;

import java.lang.ref.WeakReference;
import java.util.Map;

class CrashReporter implements Thread.UncaughtExceptionHandler {
    private final Application application;
    private final boolean debug;
    private final PromptMode reportMode;
    private final Thread.UncaughtExceptionHandler defaultHandler;
    private static String TAG = "[NELO2] CrashHandler";
    /**
     * Weakly held activity that finishAndExit finishes before killing the process; while it is
     * empty, only the process kill happens.
     */
    WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public CrashReporter(Application application, PromptMode prompt, String name, boolean debug) {
        this.application = application;
        this.debug = debug;
        this.reportMode = prompt;
        String tag = TAG;
        String message = "[CrashHandler] crashReportMode : " + prompt;
        if (ActivityChecks.getSdkVersion() >= 14) {
            tag = TAG;
            com.nhncorp.nelo2.android.errorreport.c.a(application, new CurrentActivityTracker(this));
        } else {
            tag = TAG;
        }

        // The old handler must be read before setDefaultUncaughtExceptionHandler(this); in the
        // reverse order this field would hold this reporter, and forwarding would call back into
        // itself.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Finishes the tracked activity if it is still reachable, then kills this process; System.exit
     * only runs if killProcess has not already ended it.
     */
    private void finishAndExit() {
        Activity activity = this.currentActivity.get();
        if (activity != null) {
            activity.finish();
            this.currentActivity.clear();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * Walks every registered log instance. Initialized instances in session-based mode are flushed
     * first so their queued logs go out, and only the instance whose tag matches the default tag,
     * ignoring case, also receives the crash.
     */
    private void sendSilentReports(Throwable error) {
        for (Map.Entry<String, NeloInstance> entry : NeloLog2.getInstances().entrySet()) {
            String tag = entry.getKey();
            NeloInstance instance = entry.getValue();
            if (instance != null && instance.isInitialized()) {
                if (instance.getSendMode() == SendMode.SESSION_BASE) {
                    instance.flush();
                }

                if (tag.equalsIgnoreCase(NeloLog2.getDefaultTag())) {
                    // That instance's transport is first switched to SendMode.ALL. With an error,
                    // the message combines its cause and message and the location is its toString;
                    // with null, a fixed crash-log text is sent instead.
                    if (error != null) {
                        instance.getTransport().setSendMode(SendMode.ALL);
                        String message = ActivityChecks.buildErrorMessage(error.getCause(), error.getMessage());
                        String location = error.toString();
                        instance.sendCrash(error, message, location, null);
                    } else {
                        instance.getTransport().setSendMode(SendMode.ALL);
                        instance.sendCrashLog(null, "Nelo2 Crash Log", "Nelo2 Crash Log");
                    }
                }
            }
        }

    }

    /**
     * Packs the error together with the report server, port, protocol and other global log
     * settings into the intent, adds the log directory as the session ID, and starts the dialog
     * activity from the application context. With no application it does nothing. A failure while
     * building or starting the intent is only logged, so the caller still continues.
     */
    public void showCrashDialog(Throwable throwable) {
        Application application = this.application;
        if (null == application) {
            return;
        }
        Intent intent = new Intent(application, CrashReportDialogActivity.class);

        try {
            BrokenInfo infoData = new BrokenInfo();
            infoData.oEa = throwable;
            infoData.YCa = NeloLog2.getConfig().getReportServer();
            infoData.ZCa = NeloLog2.getConfig().getReportPort();
            infoData._Ca = NeloLog2.getConfig().getReportProtocol();
            infoData.TCa = NeloLog2.getErrorHandler();
            infoData.GDa = NeloLog2.getNeloSendMode();
            infoData.pEa = NeloLog2.isNeloEnable();
            infoData.qEa = NeloLog2.isDebug();
            infoData.rEa = NeloLog2.getMaxFileSizeDefault();
            infoData.lDa = NeloLog2.getSendInitLog();
            intent.putExtra("BROKEN_INFO", infoData);
            intent.putExtra("SessionID", NeloLog2.getLogFileDir());
            intent.addFlags(268435456);
            application.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "[notifyDialog] notifyDialog : ".concat(String.valueOf(e.toString())) + " / " + "message : " + e.getMessage());
        }
    }

    /**
     * Dispatches on the prompt mode fixed at construction. Only the DIALOG branch skips the
     * previous handler, because its task ends the process itself. An exception thrown while
     * reporting is caught and logged with the original error, and the original error is then
     * handed to the previous handler.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        try {
            if (this.reportMode == PromptMode.NONE) {
                String tag = TAG;
                String message = "[uncaughtException] error occur : " + error.toString() + " / " + "message : " + error.getMessage();

                if (this.defaultHandler != null) {
                    this.defaultHandler.uncaughtException(thread, error);
                }
            } else if (this.reportMode == PromptMode.SLIENT) {
                String tag = TAG;
                String message = "[uncaughtException] error occur : " + error.toString() + " / " + "message : " + error.getMessage();

                // Reports go out before forwarding, so they are already sent or queued if the
                // previous handler ends the process.
                this.sendSilentReports(error);
                if (this.defaultHandler != null) {
                    this.defaultHandler.uncaughtException(thread, error);
                }
            } else if (this.reportMode == PromptMode.DIALOG) {
                String tag = TAG;
                String message = "[uncaughtException] error occur : " + error.toString() + " / " + "message : " + error.getMessage();

                (new CrashReporter.CrashDialogTask()).execute(new Throwable[]{error});
            } else {
                Log.e(TAG, "[uncaughtException] CrashReportMode is unknown");
                Log.e(TAG, "[uncaughtException] error occur : " + error.toString() + " / " + "message : " + error.getMessage());
                if (this.defaultHandler != null) {
                    this.defaultHandler.uncaughtException(thread, error);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "[uncaughtException] error occur : " + error.toString() + " / " + "message : " + error.getMessage());
            if (this.defaultHandler != null) {
                this.defaultHandler.uncaughtException(thread, error);
            }
        }
    }

    /**
     * Reinstalls the handler captured at construction and returns true; if that handler was null,
     * returns false and this reporter stays installed.
     */
    public boolean restoreDefaultHandler() {
        Thread.UncaughtExceptionHandler handler = this.defaultHandler;
        if (handler == null) {
            return false;
        }
        Thread.setDefaultUncaughtExceptionHandler(handler);
        return true;
    }

    /**
     * Runs the dialog step off the calling thread. The single-element Throwable array passed to
     * execute arrives as params, and any other length is logged and skipped. finishAndExit runs in
     * every case, so the process ends whether or not the dialog could be started.
     */
    public class CrashDialogTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            Throwable[] errors = (Throwable[]) params;
            if (errors != null && errors.length == 1) {
                CrashReporter.this.showCrashDialog(errors[0]);
            } else {
                Log.e(CrashReporter.TAG, "[CrashReportDialogAsyncTask] doInBackground : errors is null or length is not 1");
            }
            CrashReporter.this.finishAndExit();
            return null;
        }
    }
}
