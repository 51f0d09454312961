/*
 * Static facade over per-tag logging and crash-report instances, with nearly every public call
 * aimed at the default tag. Settings made at any time are stored in maps on the singleton
 * defaultInstance; each setter writes both its map and any live NeloInstance, and each getter
 * prefers the live instance, then the map, then a LogConfig default. init runs under
 * defaultInstance's lock: it creates or reuses the default NeloInstance, starts a shared log queue
 * and send worker once, starts the crash handler, copies stored settings into the instance and
 * then initializes it. The static logging methods return silently until the default instance
 * exists.
 */
package unnamed;

import android.app.Application;
import android.os.Environment;
import android.util.Log;

import com.nhncorp.nelo2.android.errorreport.BrokenInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class NeloLog2 {

    /**
     * Singleton that owns the setting maps, the lock and the chosen error handler; the static
     * methods route through it.
     */
    private static NeloLog2 defaultInstance = new NeloLog2();
    /**
     * At most one handler is kept here; startCrashHandler refuses to build another while this is
     * non-null.
     */
    private static CrashReporter crashHandler = null;
    private static NeloConfig config = null;
    private static Application application = null;
    private static String defaultTag = "NELO_Default";
    /**
     * Created lazily by getInstances and shared by every tag lookup.
     */
    private static HashMap<String, NeloInstance> instances = null;

    /**
     * Held for the whole of init and released in its finally block; the setters and getters do not
     * take it.
     */
    private Lock lock = new ReentrantLock();
    /**
     * Per-tag values written by the setters so that a setting made before init is applied when
     * init runs.
     */
    private HashMap<String, Boolean> enableMap = new HashMap<String, Boolean>();
    private HashMap<String, Boolean> debug = new HashMap<String, Boolean>();
    /**
     * These three maps feed the logcat main, radio and events switches in init; no method in this
     * class writes them.
     */
    private HashMap<String, Boolean> sendLogMap = new HashMap<String, Boolean>();
    private HashMap<String, Boolean> crashLogMap = new HashMap<String, Boolean>();
    private HashMap<String, Boolean> anrLogMap = new HashMap<String, Boolean>();
    private HashMap<String, SendInitLog> sendInitLogMap = new HashMap<String, SendInitLog>();
    /**
     * Despite its name this holds CrashType values, read only by init for setCrashType.
     */
    private HashMap<String, CrashType> sendModeMap = new HashMap<String, CrashType>();
    /**
     * Written by setNeloSendMode and read back by getNeloSendMode and init.
     */
    private HashMap<String, SendMode> sendModeOverrides = new HashMap<String, SendMode>();
    /**
     * When a tag has no stored size, 1048576 (1024 × 1024) is the fallback used throughout the
     * class.
     */
    private HashMap<String, Integer> maxFileSizeMap = new HashMap<String, Integer>();

    private static NeloLogQueue logQueue;
    private static NeloSendWorker sendWorker;

    /**
     * Prompt mode set by setErrorHandler; while null, getErrorHandler falls back to
     * LogConfig.logMode.
     */
    private PromptMode errorHandler = null;

    /**
     * Returns the stored value for key, or def when none is stored; a lookup exception is logged
     * and also yields def. Example: with nothing stored for the default tag,
     * getValueOrDefault(debug, defaultTag, LogConfig.debug) returns LogConfig.debug.
     */
    private <T> T getValueOrDefault(Map<String, T> map, String key, T def) {
        T val = null;
        try {
            val = map.get(key);
            if (val != null) {
                return (T) val;
            }
        } catch (Exception e) {
            Log.e("[NELO2] NeloLog", "[checkInitValue] error occur : " + e.getMessage() + " / default : " + def);
        }
        return def;
    }

    /**
     * True once the default tag has an instance in the map; otherwise an error is logged and false
     * is returned.
     */
    private static boolean isInitialized() {
        return isInstanceReady(defaultTag);
    }

    public static String getDefaultTag() {
        return defaultTag;
    }

    public static PromptMode getErrorHandler() {
        if (defaultInstance.errorHandler == null) {
            return LogConfig.logMode;
        }
        return defaultInstance.errorHandler;
    }

    public static boolean isDebug() {
        return getDebug(defaultTag);
    }

    /**
     * getInstance throws for an unknown tag, so this catch turns that exception into false plus a
     * log line instead of letting it escape.
     */
    private static boolean isInstanceReady(String tag) {
        boolean result = false;

        try {
            if (getInstance(tag) != null)
                result = true;
            else
                Log.e("[NELO2] NeloLog", "[Nelo2] Nelo need initialized. ");
        } catch (Exception e) {
            Log.e("[NELO2] NeloLog", "[Nelo2] Nelo need initialized. : " + e.getMessage());
        }

        return result;
    }

    /**
     * Returns the live map itself, so callers such as init add and remove entries directly.
     */
    public static HashMap<String, NeloInstance> getInstances() {
        if (instances == null) instances = new HashMap<String, NeloInstance>();

        return instances;
    }

    /**
     * Returns true on success and false if any step throws; calling it again keeps the queue,
     * worker and crash handler that already exist.
     */
    public static boolean init(final Application app, String projectName, int projectVersion, String user1, String user2, String user3) {
        // Because the unlock sits in finally, an exception thrown anywhere inside still releases
        // the lock.
        defaultInstance.lock.lock();

        try {
            NeloInstance instance = getInstanceFor(defaultTag);

            // A default instance that is already sending is reused; in any other case the old
            // entry is dropped and a fresh instance takes its place.
            if (instance != null && instance.isSendEnabled()) {
                Log.w("[NELO2] NeloLog", "[NeloLog] Already NeloLog inited");
            } else {
                HashMap<String, NeloInstance> instances = getInstances();
                instances.remove(defaultTag);

                instance = new NeloInstance();
                instances.put(defaultTag, instance);
            }

            NeloLog2.application = app;
            NeloLog2.application.getApplicationContext();

            // Debug is set first because the instance is already in the map, so the getDebug calls
            // below for the queue and worker read this value.
            instance.setDebug(defaultInstance.getValueOrDefault(defaultInstance.debug, defaultTag, LogConfig.debug));

            // The queue and worker are created only on the first init in the process, and the
            // worker is started only then.
            if (logQueue == null) {
                logQueue = new NeloLogQueue();
                logQueue.setDebug(getDebug(defaultTag));
            }

            if (sendWorker == null) {
                sendWorker = new NeloSendWorker(logQueue);
                sendWorker.setDebug(getDebug(defaultTag));
                sendWorker.start();
            }
            // Uses the mode from setErrorHandler, or LogConfig.logMode if none was set; if a
            // handler already exists this returns false and nothing changes.
            defaultInstance.startCrashHandler(NeloLog2.application, getErrorHandler(), defaultTag);

            // Stored settings override the LogConfig defaults. Example: after setMaxFileSize(2048)
            // before init, the instance gets 2048; with no call it gets 1048576.
            instance.setNeloEnable(defaultInstance.getValueOrDefault(defaultInstance.enableMap, defaultTag, LogConfig.neloEnable));
            instance.setSendInitLog(defaultInstance.getValueOrDefault(defaultInstance.sendInitLogMap, defaultTag, LogConfig.sendInitLog));
            instance.setNeloSendMode(defaultInstance.getValueOrDefault(defaultInstance.sendModeOverrides, defaultTag, LogConfig.sendMode));
            instance.setMaxFileSize(defaultInstance.getValueOrDefault(defaultInstance.maxFileSizeMap, defaultTag, 1048576));
            instance.setCrashType(defaultInstance.getValueOrDefault(defaultInstance.sendModeMap, defaultTag, LogConfig.crashType));

            // The three logcat switches all share the LogConfig.logcatEnable default.
            instance.setLogcatMainEnabled(defaultInstance.getValueOrDefault(defaultInstance.sendLogMap, defaultTag, LogConfig.logcatEnable));
            instance.setLogcatRadioEnabled(defaultInstance.getValueOrDefault(defaultInstance.crashLogMap, defaultTag, LogConfig.logcatEnable));
            instance.setLogcatEventsEnabled(defaultInstance.getValueOrDefault(defaultInstance.anrLogMap, defaultTag, LogConfig.logcatEnable));

            // Called after every setting above has been applied to the instance.
            instance.init(defaultTag, app, projectName, projectVersion, user1, user2, user3);

            instance.setLogType((isInstanceReady(defaultTag) ? getInstance(defaultTag).getLogType() : ""));
            instance.setLogSource((isInstanceReady(defaultTag) ? getInstance(defaultTag).getLogSource() : ""));

            // Failures are logged and reported through the false return rather than thrown to the
            // caller.
            return true;
        } catch (Exception ex) {
            Log.e("[NELO2] NeloLog", "[Init] error occur : " + ex.getMessage());
            return false;
        } finally {
            defaultInstance.lock.unlock();
        }
    }

    /**
     * Lookup order: the live instance's size, then the stored map value, then 1048576.
     */
    private int getMaxFileSizeFor(String tag) {
        int result = 1048576;
        NeloInstance instance = getInstanceFor(tag);

        if (instance != null)
            result = instance.getMaxFileSize();
        else {
            if (maxFileSizeMap.get(tag) != null)
                result = maxFileSizeMap.get(tag);
        }

        return result;
    }

    /**
     * Does nothing until init has created the default instance.
     */
    public static void logException(Throwable t, String additionalInfo, String additionalTag) {
        if (!isInitialized()) return;
        NeloLog2.getInstance().logException(t, additionalInfo, additionalTag);
    }

    public static void setNeloEnable(boolean enable) {
        try {
            defaultInstance.setNeloEnableFor(defaultTag, enable);
        } catch (Exception ex) {
            Log.e("[NELO2] NeloLog", "[NELO2] setNeloEnable > error occur : " + ex.getMessage());
        }
    }

    public static void logThrowable(Throwable t, String additionalInfo, String additionalTag) {
        if (!isInitialized()) return;
        NeloLog2.getInstance().logThrowable(t, additionalInfo, additionalTag);
    }

    public static void logMessage(String title, String message) {
        if (!isInitialized()) return;
        NeloLog2.getInstance().addCustomMessage(title, message);
    }

    /**
     * Built once on first call: from the application class's TypeMarker annotation if init has
     * already stored the application, otherwise from null; later init calls do not rebuild it.
     */
    protected static NeloConfig getConfig() {
        if (config == null) {
            config = new NeloConfig(
                    application != null ? application.getClass().getAnnotation(TypeMarker.class) : null
            );
        }

        return config;
    }

    protected static NeloInstance getInstance() {
        return getInstance(defaultTag);
    }

    /**
     * Never returns null: a missing tag, or an exception during lookup (logged), ends in a
     * RuntimeException.
     */
    protected static NeloInstance getInstance(String tag) {
        try {
            NeloInstance instance = getInstances().get(tag);

            if (instance != null) {
                return instance;
            }
        } catch (Exception ex) {
            Log.e("[NELO2] NeloLog", "[NELO2 > getInstance] Nelo need initialized ", ex);
        }

        throw new RuntimeException("Nelo2Log: NeloLog is uninitialized or disabled!");
    }

    /**
     * Returns null for an unknown tag, for callers where a missing instance is a normal state,
     * such as before init.
     */
    protected static NeloInstance getInstanceFor(String tag) {
        return getInstances().get(tag);
    }

    /**
     * Returns null when the tag has no instance.
     */
    protected static NeloTransport getTransport2(String tag) {
        NeloTransport result = null;

        try {
            if (isInstanceReady(tag)) {
                result = getInstance(tag).getTransport();
            } else {
                return null;
            }
        } catch (Exception ex) {
            Log.e("[NELO2] NeloLog", "[Nelo2] Nelo need initialized. : " + ex.getMessage());
        }

        return result;
    }

    /**
     * Fallback order: the instance's files directory, then the device data directory when the tag
     * has no instance, then a fixed sdcard path if either lookup throws.
     */
    protected static String getLogDir(String tag) {
        String result = "";

        try {
            if (isInstanceReady(tag))
                result = getInstance(tag).getFilesDir();
            else
                result = Environment.getDataDirectory().getAbsolutePath();
        } catch (Exception ex) {
            result = "/sdcard/nelo";
        }

        return result;
    }

    protected static String getLogFileDir() {
        if (!isInitialized()) return "";
        return NeloLog2.getInstance().getLogFileDir();
    }

    protected static String getLogPath(String tag) {
        if (!isInstanceReady(tag)) return "";
        return NeloLog2.getInstance(tag).getLogPath();
    }


    /**
     * The && short-circuit keeps getInstance, which would throw, from running before init.
     */
    public static boolean isSendEnabled() {
        return isInitialized() && getInstance().isSendEnabled();
    }

    public static boolean isSendEnabledFor(String tag) {
        return isInstanceReady(tag) && getInstance(tag).isSendEnabled();
    }

    /**
     * Same lookup order as getMaxFileSizeFor: live instance, then map, then def.
     */
    private boolean getNeloEnableFor(String tag, boolean def) {
        boolean result = def;
        NeloInstance instance = getInstanceFor(tag);

        if (instance != null)
            result = instance.isNeloEnable();
        else {
            if (enableMap.get(tag) != null)
                result = enableMap.get(tag);
        }

        return result;
    }

    public static boolean isNeloEnable() {
        boolean result = LogConfig.neloEnable;
        try {
            result = defaultInstance.getNeloEnableFor(defaultTag, result);
        } catch (Exception ex) {
            Log.e("[NELO2] NeloLog", "[NELO2] getNeloEnable > error occur : " + ex.getMessage());
        }
        return result;
    }

    private boolean getDebugFor(String tag, boolean def) {
        boolean result = def;
        NeloInstance instance = getInstanceFor(tag);

        if (instance != null)
            result = instance.isDebug();
        else {
            if (debug.get(tag) != null)
                result = debug.get(tag);
        }
        return result;
    }

    /**
     * Any tag may be queried; LogConfig.debug is returned when nothing is set, and lookup errors
     * are logged while the default is kept.
     */
    public static boolean getDebug(String tag) {
        boolean result = LogConfig.debug;
        try {
            result = defaultInstance.getDebugFor(tag, result);
        } catch (Exception ex) {
            Log.e("[NELO2] NeloLog", "[NELO2] getDebug > error occur : " + ex.getMessage());
        }
        return result;
    }

    private SendMode getSendModeFor(String tag, SendMode def) {
        SendMode result = def;
        NeloInstance instance = getInstanceFor(tag);

        if (instance != null)
            result = instance.getNeloSendMode();
        else {
            if (sendModeOverrides.get(tag) != null)
                result = sendModeOverrides.get(tag);
        }

        return result;
    }

    public static SendMode getNeloSendMode() {
        SendMode result = LogConfig.sendMode;
        try {
            result = defaultInstance.getSendModeFor(defaultTag, result);
        } catch (Exception ex) {
            Log.e("[NELO2] NeloLog", "[NELO2] getNeloSendMode > error occur : " + ex.getMessage());
        }
        return result;
    }

    private SendInitLog getSendInitLogFor(String tag, SendInitLog def) {
        SendInitLog result = def;
        NeloInstance instance = getInstanceFor(tag);

        if (instance != null)
            result = instance.getSendInitLog();
        else {
            if (sendInitLogMap.get(tag) != null)
                result = sendInitLogMap.get(tag);
        }

        return result;
    }

    public static SendInitLog getSendInitLog() {
        SendInitLog result = LogConfig.sendInitLog;
        try {
            result = defaultInstance.getSendInitLogFor(defaultTag, result);
        } catch (Exception ex) {
            Log.e("[NELO2] NeloLog", "[NELO2] getSendInitLog > error occur : " + ex.getMessage());
        }
        return result;
    }

    public static int getMaxFileSizeDefault() {
        return getMaxFileSize(defaultTag);
    }

    public static int getMaxFileSize(String tag) {
        int result = 1048576;
        try {
            result = defaultInstance.getMaxFileSizeFor(tag);
        } catch (Exception ex) {
            Log.e("[NELO2] NeloLog", "[NELO2] getMaxFileSize > error occur : " + ex.getMessage());
        }
        return result;
    }

    /**
     * Writes the map as well as any live instance, so a later init, which reads the map, keeps the
     * value.
     */
    private void setDebugFor(String tag, boolean enable) {
        NeloInstance instance = getInstanceFor(tag);

        if (instance != null)
            instance.setDebug(enable);

        debug.put(tag, enable);
    }

    public static void setDebug(boolean enable) {
        try {
            defaultInstance.setDebugFor(defaultTag, enable);
        } catch (Exception ex) {
            Log.e("[NELO2] NeloLog", "[NELO2] setDebug > error occur : " + ex.getMessage());
        }
    }

    private void setNeloEnableFor(String tag, boolean enable) {
        NeloInstance instance = getInstanceFor(tag);

        if (instance != null)
            instance.setNeloEnable(enable);

        enableMap.put(tag, enable);
    }

    private void setSendModeFor(String tag, SendMode mode) {
        NeloInstance instance = getInstanceFor(tag);

        if (instance != null)
            instance.setNeloSendMode(mode);

        sendModeOverrides.put(tag, mode);
    }

    public static void setNeloSendMode(SendMode mode) {
        try {
            defaultInstance.setSendModeFor(defaultTag, mode);
        } catch (Exception ex) {
            Log.e("[NELO2] NeloLog", "[NELO2] setNeloSendMode > error occur : " + ex.getMessage());
        }
    }

    private void setSendInitLogFor(String tag, SendInitLog isEnable) {
        NeloInstance instance = getInstanceFor(tag);

        if (instance != null)
            instance.setSendInitLog(isEnable);

        sendInitLogMap.put(tag, isEnable);
    }

    public static void setSendInitLog(SendInitLog isEnable) {
        try {
            defaultInstance.setSendInitLogFor(defaultTag, isEnable);
        } catch (Exception ex) {
            Log.e("[NELO2] NeloLog", "[NELO2] setSendInitLog > error occur : " + ex.getMessage());
        }
    }

    private void setMaxFileSizeFor(String tag, int maxFileSize) {
        NeloInstance instance = getInstanceFor(tag);

        if (instance != null)
            instance.setMaxFileSize(maxFileSize);

        maxFileSizeMap.put(tag, maxFileSize);
    }

    public static void setMaxFileSize(int maxFileSize) {
        try {
            defaultInstance.setMaxFileSizeFor(defaultTag, maxFileSize);
        } catch (Exception ex) {
            Log.e("[NELO2] NeloLog", "[NELO2] setMaxFileSize > error occur : " + ex.getMessage());
        }
    }

    private void setErrorHandlerFor(PromptMode errorHandler) {
        // The current handler is removed only if it is still the process default; crashHandler is
        // cleared only if restoreDefaultHandler succeeds, and otherwise startCrashHandler below
        // returns false and leaves the old handler.
        if (crashHandler != null && crashHandler == Thread.getDefaultUncaughtExceptionHandler()) {
            if (crashHandler.restoreDefaultHandler()) {
                crashHandler = null;
            }
        }
        // Stored even when no handler can be started yet, so init picks this mode up later.
        this.errorHandler = errorHandler;
        // Before init, application is still null here; init starts the handler with this mode.
        if (application != null)
            startCrashHandler(application, errorHandler, defaultTag);
    }

    public static void setErrorHandler(PromptMode errorHandler) {
        defaultInstance.setErrorHandlerFor(errorHandler);
    }

    protected static void sendBrokenInfo(BrokenInfo _info, String tag, String custom_title, String message, String category) {
        if (!isInitialized()) return;
        NeloLog2.getInstance().sendBrokenInfo(_info, tag, custom_title, message, category);
    }

    /**
     * Returns false without change if this class already made a handler or if the process default
     * handler is already a CrashReporter; otherwise creates one with the tag's current debug flag
     * and returns true.
     */
    public boolean startCrashHandler(Application context, PromptMode errorHandler, String tag) {
        if (crashHandler != null) {
            Log.w("[NELO2] NeloLog", "[startCrashHandler] crashHandler already inited.");
            return false;
        } else {
            Thread.UncaughtExceptionHandler _eh = Thread.getDefaultUncaughtExceptionHandler();
            if (_eh instanceof CrashReporter) {
                return false;
            }

            crashHandler = new CrashReporter(context, errorHandler, tag, getDebug(tag));
            return true;
        }
    }

    /**
     * Null until the first init.
     */
    protected static NeloLogQueue getLogQueue() {
        return logQueue;
    }
}
