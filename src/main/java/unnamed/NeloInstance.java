package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.nhncorp.nelo2.android.errorreport.BrokenInfo;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * One log instance of NeloLog2 (one per tag): its settings, its transport to the log server and
 * its file queue. Settings may be made before init; init applies them to the transport it
 * creates. Logs go to the shared log queue (the send worker sends them); crash logs are sent at
 * once, since the process is about to end. Without a configured log server (NeloConfig) the
 * instance does not send: isSendEnabled is false and logs are dropped.
 */
public class NeloInstance {
    private static final String TAG = "[NELO2] NeloInstance";
    private static final String PREFS = "NELO2_PREFS";
    private static final String PREF_INSTALL_ID = "NeloInstallID";

    private String tag = "NELO_Default";
    private Application application;
    private NeloTransport transport;
    private NeloFileHandler fileHandler;
    private String projectName;
    private String sessionId;
    private boolean initialized;
    private boolean hasServer;

    private boolean debug = LogConfig.debug;
    private boolean neloEnable = LogConfig.neloEnable;
    private SendInitLog sendInitLog = LogConfig.sendInitLog;
    private SendMode sendMode = LogConfig.sendMode;
    private int maxFileSize = 1048576;
    private CrashType crashType = LogConfig.crashType;
    private boolean logcatMain = LogConfig.logcatEnable;
    private boolean logcatRadio = LogConfig.logcatEnable;
    private boolean logcatEvents = LogConfig.logcatEnable;
    private String logType = null;
    private String logSource = null;

    public NeloInstance() {
    }

    /**
     * Creates the transport for the configured log server. user1 is the user id; user2 and user3,
     * when given, go with every log as the custom messages "User2" and "User3".
     */
    public void init(String tag, Application app, String projectName, int projectVersion, String user1, String user2, String user3)
            throws ContentException {
        this.tag = tag;
        this.application = app;
        this.projectName = projectName;
        this.sessionId = UUID.randomUUID().toString();

        NeloConfig config = NeloLog2.getConfig();
        String host = config.getReportServer();
        int port = config.getReportPort();
        this.hasServer = !TextUtils.isEmpty(host) && port > 0;

        transport = new NeloTransport(app, projectName, String.valueOf(projectVersion), host, port,
                user1, installId(app), sessionId, debug);
        transport.setInstanceName(tag);
        transport.setSendMode(sendMode);
        transport.setLogcatMainEnabled(logcatMain);
        transport.setLogcatRadioEnabled(logcatRadio);
        transport.setLogcatEventsEnabled(logcatEvents);
        transport.setRooted(isRooted());
        transport.setCarrier(carrier(app));
        transport.setCountryCode(Locale.getDefault().getCountry());
        transport.setLocale(Locale.getDefault().toString());
        if (!TextUtils.isEmpty(logType)) {
            transport.setLogType(logType);
        }
        if (!TextUtils.isEmpty(logSource)) {
            transport.setLogSource(logSource);
        }
        if (!TextUtils.isEmpty(user2)) {
            transport.addCustomMessage("User2", user2);
        }
        if (!TextUtils.isEmpty(user3)) {
            transport.addCustomMessage("User3", user3);
        }
        initialized = true;

        // The file handler asks NeloLog2 whether this instance sends, so it comes after the flag.
        fileHandler = new NeloFileHandler(tag, debug);
        fileHandler.setMaxFileSize(maxFileSize);
        if (!isSendEnabled()) {
            if (!hasServer) {
                Log.i(TAG, "[init] no log server configured (" + NeloConfig.SERVER_PROPERTY + "): logs are not sent");
            }
            return;
        }
        // Logs saved by an earlier run go back to the send queue, except in session mode where
        // they wait for flush.
        if (sendMode != SendMode.SESSION_BASE) {
            fileHandler.checkExistingLog();
        }
        if (sendInitLog == SendInitLog.SEND) {
            enqueue(build("Nelo Init", CrashType.INFO.name(), "0", null, null));
        }
    }

    /** The install id kept in the app's preferences, made once per install. */
    private static String installId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(PREF_INSTALL_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(PREF_INSTALL_ID, id).apply();
        }
        return id;
    }

    private static String carrier(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm == null ? null : tm.getNetworkOperatorName();
            return TextUtils.isEmpty(name) ? "Unknown" : name;
        } catch (Exception e) {
            return "Unknown";
        }
    }

    private static boolean isRooted() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Initialised, enabled and with a log server to send to. */
    public boolean isSendEnabled() {
        return initialized && neloEnable && hasServer && transport != null;
    }

    public NeloTransport getTransport() {
        return transport;
    }

    public NeloFileHandler getFileHandler() {
        return fileHandler;
    }

    /** The send mode the transport uses now (the crash handler may switch it). */
    public SendMode getSendMode() {
        return transport != null ? transport.getSendMode() : sendMode;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isNeloEnable() {
        return neloEnable;
    }

    public void setNeloEnable(boolean neloEnable) {
        this.neloEnable = neloEnable;
    }

    public SendInitLog getSendInitLog() {
        return sendInitLog;
    }

    public void setSendInitLog(SendInitLog sendInitLog) {
        this.sendInitLog = sendInitLog;
    }

    public SendMode getNeloSendMode() {
        return sendMode;
    }

    public void setNeloSendMode(SendMode mode) {
        this.sendMode = mode;
        if (transport != null) {
            transport.setSendMode(mode);
        }
    }

    public int getMaxFileSize() {
        return maxFileSize;
    }

    public void setMaxFileSize(int maxFileSize) {
        this.maxFileSize = maxFileSize;
        if (fileHandler != null) {
            fileHandler.setMaxFileSize(maxFileSize);
        }
    }

    /** Level of the crash logs. */
    public void setCrashType(CrashType crashType) {
        this.crashType = crashType;
    }

    public void setLogcatMainEnabled(boolean enabled) {
        this.logcatMain = enabled;
        if (transport != null) {
            transport.setLogcatMainEnabled(enabled);
        }
    }

    public void setLogcatRadioEnabled(boolean enabled) {
        this.logcatRadio = enabled;
        if (transport != null) {
            transport.setLogcatRadioEnabled(enabled);
        }
    }

    public void setLogcatEventsEnabled(boolean enabled) {
        this.logcatEvents = enabled;
        if (transport != null) {
            transport.setLogcatEventsEnabled(enabled);
        }
    }

    public String getLogType() {
        return transport != null ? transport.getLogType() : ActivityChecks.orDefault(logType, "");
    }

    /** An empty type is ignored (the transport keeps its own). */
    public void setLogType(String logType) {
        if (TextUtils.isEmpty(logType)) {
            return;
        }
        this.logType = logType;
        if (transport != null) {
            try {
                transport.setLogType(logType);
            } catch (ContentException e) {
                Log.e(TAG, "[setLogType] " + e.getMessage());
            }
        }
    }

    public String getLogSource() {
        return transport != null ? transport.getLogSource() : ActivityChecks.orDefault(logSource, "");
    }

    /** An empty source is ignored (the transport keeps its own). */
    public void setLogSource(String logSource) {
        if (TextUtils.isEmpty(logSource)) {
            return;
        }
        this.logSource = logSource;
        if (transport != null) {
            try {
                transport.setLogSource(logSource);
            } catch (ContentException e) {
                Log.e(TAG, "[setLogSource] " + e.getMessage());
            }
        }
    }

    /** The app's files directory (the system data directory before init). */
    public String getFilesDir() {
        if (application == null) {
            return android.os.Environment.getDataDirectory().getAbsolutePath();
        }
        return application.getFilesDir().getAbsolutePath();
    }

    /** Directory of this instance's log file (the files directory). */
    public String getLogFileDir() {
        return getFilesDir();
    }

    /** Name part of this instance's log file: the project name. */
    public String getLogPath() {
        return projectName;
    }

    /** A message that goes with every later log of this instance. */
    public void addCustomMessage(String title, String message) {
        if (transport == null) {
            return;
        }
        try {
            transport.addCustomMessage(title, message);
        } catch (ContentException e) {
            Log.e(TAG, "[addCustomMessage] " + e.getMessage());
        }
    }

    /** Queues an ERROR log of t: errorCode is the code, message the text (t's text when empty). */
    public void logException(Throwable t, String errorCode, String message) {
        String body = !TextUtils.isEmpty(message) ? message : (t != null ? t.toString() : null);
        enqueue(build(body, CrashType.ERROR.name(), errorCode, null, t));
    }

    /** Queues a log of t at the crash level, with the crash dump. */
    public void logThrowable(Throwable t, String errorCode, String message) {
        if (!isSendEnabled()) {
            return;
        }
        try {
            NeloLog data = transport.createCrashLogWithThrowable(crashType, null, errorCode, message, null, sessionId, t);
            data.setLogName(tag);
            NeloLog2.getLogQueue().put(data);
        } catch (Exception e) {
            Log.e(TAG, "[logThrowable] " + e);
        }
    }

    /** Sends the crash of error at once. */
    public void sendCrash(Throwable error, String message, String location, String errorCode) {
        if (!isSendEnabled()) {
            return;
        }
        try {
            NeloLog data = transport.createCrashLogWithThrowable(crashType, location, errorCode, message, null, sessionId, error);
            transport.sendLog(data, true);
        } catch (Exception e) {
            Log.e(TAG, "[sendCrash] " + e);
        }
    }

    /** Sends a crash log at once: title is its error code, message its text; error may be null. */
    public void sendCrashLog(Throwable error, String title, String message) {
        sendCrash(error, message, null, title);
    }

    /** Sends, at once, the crash that the crash dialog was given (category is its location). */
    public void sendBrokenInfo(BrokenInfo info, String tag, String title, String message, String category) {
        if (!isSendEnabled() || info == null) {
            return;
        }
        try {
            NeloLog data = transport.createCrashLogWithInfo(crashType, category, title, message, null, sessionId, info);
            data.setLogName(tag);
            transport.sendLog(data, true);
        } catch (Exception e) {
            Log.e(TAG, "[sendBrokenInfo] " + e);
        }
    }

    /**
     * Sends, at once, the logs kept in the file queue (the session's logs in SESSION_BASE mode),
     * with the send mode set to ALL for the time of it.
     */
    public void flush() {
        if (!isSendEnabled() || fileHandler == null) {
            return;
        }
        SendMode mode = transport.getSendMode();
        transport.setSendMode(SendMode.ALL);
        try {
            List<Om> logs = fileHandler.takeExistingLogs();
            for (Om log : logs) {
                if (log instanceof NeloLog) {
                    transport.sendLog((NeloLog) log, true);
                }
            }
        } finally {
            transport.setSendMode(mode);
        }
    }

    private NeloLog build(String body, String level, String errorCode, String location, Throwable t) {
        if (!isSendEnabled()) {
            return null;
        }
        try {
            NeloLog data = transport.buildLogData(body, level, errorCode, location, System.currentTimeMillis(), t);
            data.setLogName(tag);
            return data;
        } catch (ContentException e) {
            Log.e(TAG, "[build] " + e.getMessage());
            return null;
        }
    }

    private void enqueue(NeloLog data) {
        NeloLogQueue queue = NeloLog2.getLogQueue();
        if (data != null && queue != null) {
            queue.put(data);
        }
    }
}
