/*
 * Splits the work across two executors. A daemon single thread named notice-check runs each check
 * in turn, and a daemon scheduled thread, created on the first start and then kept, fires the
 * periodic checks. Periodic checks call check with useCache true and no callback, so their only
 * lasting effect is app info written to NoticePrefs. run builds the AppInfoResult in two
 * independent steps, new count then app info, and each step records its own error.
 */
package jp.quatenex.common.android.notice.notification;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import unnamed.AppConfig;
import unnamed.AppInfoData;
import unnamed.AppInfoResult;
import unnamed.ItemList;
import unnamed.NeloException;
import unnamed.NoticeMonitor;
import unnamed.NoticePrefs;
import unnamed.NoticeRequest;
import unnamed.NoticeResult;
import unnamed.TaggedLogger;
import unnamed.NoticeCallback;

/**
 * Fetches the new-notice count and the app info from the notice API (through NoticeRequest), using
 * the copies cached in NoticePrefs while they are valid, and hands the AppInfoResult to the
 * caller's callback on the main thread. start() repeats the check every NoticeSettings interval
 * while the app is in the foreground.
 */
public final class NoticeChecker {
    private static final TaggedLogger LOG = new TaggedLogger("LAN-NoticeChecker");
    static final String CATEGORY = "notice";

    /**
     * With one worker thread, concurrent check calls queue up and run one after another; daemon
     * threads do not keep the process alive.
     */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "notice-check");
        t.setDaemon(true);
        return t;
    });
    private static ScheduledExecutorService timer;
    private static ScheduledFuture<?> periodic;

    private NoticeChecker() {
    }

    /** (Re)starts the periodic check; stops it when checking is disabled. */
    public static synchronized void start() {
        // Cancelling first means a second start replaces the schedule instead of adding another;
        // cancel(false) lets a tick that is already running finish.
        if (periodic != null) {
            periodic.cancel(false);
            periodic = null;
        }
        // When checking is disabled no schedule remains, which is how start also stops it.
        if (!NoticeSettings.isEnabled()) {
            return;
        }
        if (timer == null) {
            timer = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "notice-timer");
                t.setDaemon(true);
                return t;
            });
        }
        // The interval is read once, so a change takes effect only on the next start. The first
        // run comes after one interval: 30 gives runs near 30, 60, 90 minutes, each delay counted
        // from the end of the previous tick.
        long minutes = NoticeSettings.getInterval();
        periodic = timer.scheduleWithFixedDelay(() -> {
            // Both conditions are checked again on every tick, so a disabled or backgrounded app
            // skips that tick without cancelling the schedule.
            if (NoticeSettings.isEnabled() && NoticeMonitor.isForeground()) {
                NoticeRequest request = new NoticeRequest();
                request.prepare();
                check(false, true, request, null);
            }
        }, minutes, minutes, TimeUnit.MINUTES);
    }

    /**
     * stop keeps the timer thread so a later start can reuse it.
     */
    public static synchronized void stop() {
        if (periodic != null) {
            periodic.cancel(false);
            periodic = null;
        }
    }

    /**
     * @param showPopup       also show popup notices (this stand-in has none to show)
     * @param useCache        accept the cached count and app info while they are valid
     * @param request         prepared request
     * @param callback        may be null
     */
    public static void check(boolean showPopup, boolean useCache, NoticeRequest request,
                             NoticeCallback<AppInfoResult> callback) {
        worker.execute(() -> {
            AppInfoResult result = run(useCache, request);
            if (showPopup) {
                LOG.debug("popup notices are not shown by this client");
            }
            if (callback == null) {
                return;
            }
            // A partial result counts as success: if the count fails but app info is fetched, ok
            // is true and the result is delivered. Only when both steps fail is a NETWORK_ERROR
            // built from the text of the app info error.
            boolean ok = result.newCountSucceeded || result.appInfoSucceeded;
            NoticeResult<AppInfoResult> delivered = ok ? new NoticeResult<>(result)
                    : new NoticeResult<AppInfoResult>(new NeloException(NeloException.ErrorType.NETWORK_ERROR,
                    String.valueOf(result.appInfoError)));
            // The callback runs on the main thread through a new Handler on its looper, while run
            // itself stays on the worker thread.
            new Handler(Looper.getMainLooper()).post(() -> callback.deliver(ok, delivered));
        });
    }

    static AppInfoResult run(boolean useCache, NoticeRequest request) {
        AppInfoResult result = new AppInfoResult();
        // Without a context, both steps fail with the same exception and no request is made.
        if (AppConfig.getContext() == null) {
            Exception e = new IllegalStateException("notice SDK not initialised");
            result.newCountError = e;
            result.appInfoError = e;
            return result;
        }

        try {
            // With useCache, a null from NoticePrefs falls through to a network fetch; with
            // useCache false the server is always asked.
            ItemList count = useCache ? NoticePrefs.getNewDocumentCount(CATEGORY, true) : null;
            if (count == null) {
                count = request.fetchNewCount(CATEGORY);
            }
            if (count == null) {
                // A null fetch becomes NO_DATA, so it lands in the same catch as network failures.
                throw new NeloException(NeloException.ErrorType.NO_DATA, "empty new count");
            }
            result.newCount = new AppInfoResult.NewCount(CATEGORY, count);
            result.newCountSucceeded = true;
        } catch (Exception e) {
            result.newCountError = e;
            AppConfig.logError("newCount " + e);
        }

        try {
            AppInfoData appInfo = useCache ? NoticePrefs.getAppInfo(true) : null;
            if (appInfo == null) {
                appInfo = request.fetchAppInfo();
                if (appInfo != null) {
                    // Only freshly fetched app info is stored, stamped with the current time, so a
                    // cache hit does not renew its own validity.
                    NoticePrefs.putString("app_info", new unnamed.AppInfoJsonParser().toJson(appInfo).toString());
                    NoticePrefs.putLong("appInfo_timestamp", System.currentTimeMillis());
                }
            }
            if (appInfo == null) {
                throw new NeloException(NeloException.ErrorType.NO_DATA, "empty app info");
            }
            result.appInfo = appInfo;
            result.appInfoSucceeded = true;
        } catch (Exception e) {
            // A failure here does not undo a successful count step; the result carries the outcome
            // of both steps.
            result.appInfoError = e;
            AppConfig.logError("appInfo " + e);
        }
        return result;
    }
}
