/*
 * Logging settings held as compile-time constants: where logs go, the field names a log entry may
 * carry, the prompt and send modes, priority levels, and on/off switches for debug output and the
 * neloEnable and logcatEnable features. Every value is fixed here and nothing can change it at run
 * time.
 */
package unnamed;

public class LogConfig {
    public static final LogTarget logTarget = LogTarget.NONE;
    public static final String[] keys = new String[]{"body", "Carrier", "Cause", "CountryCode", "DeviceModel", "DmpData", "errorCode", "Exception", "host", "Locale", "Location", "logSource", "logType", "LogcatEvents", "LogcatMain", "LogcatRadio", "logLevel", "NeloSDK", "NetworkType", "Platform", "projectName", "projectVersion", "Rooted", "sendTime", "SessionID", "UserId"};
    public static final PromptMode logMode = PromptMode.SLIENT;
    public static final SendMode logFilter = SendMode.ALL;
    public static final CrashType logPriority = CrashType.DEBUG;
    public static final Boolean trueFlag = true;
    public static final Boolean falseFlag = false;
    /**
     * Aliases falseFlag, so its value is false.
     */
    public static final Boolean defaultFlag = falseFlag;
    public static final boolean debug = false;
    public static final boolean neloEnable = true;
    public static final boolean logcatEnable = false;
    public static final SendInitLog sendInitLog = SendInitLog.NONE;
    public static final SendMode sendMode = SendMode.ALL;
    /**
     * The crash type is ERROR while logPriority is DEBUG, so the two settings use different
     * CrashType levels.
     */
    public static final CrashType crashType = CrashType.ERROR;

}
