package unnamed;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLException;

/**
 * Process-wide settings of the notice SDK stand-in: the app context, app id, server phase and
 * domain, market, language, categories, cache times and the HTTP retry policy. Filled by
 * NoticeInitializer and NoticeConfigManager (properties asset), read by the board, the checker
 * and the HTTP client. Assets of the SDK (strings, images) live under {@link #getBasePath()}.
 */
public final class AppConfig {
    private static Context context;
    private static boolean debug;
    private static String appId;
    private static boolean serverMode;
    private static ServerEnv userInfo;
    private static ServerEnv phase;
    private static ServiceDomain domain = ServiceDomain.LINE;
    private static NoticeServerType serverType = NoticeServerType.LINE3RD;
    private static String marketCode;
    private static String market;
    private static Class<? extends Activity> notificationActivity;
    private static Logger2 logger;
    private static String language;
    private static String defaultLanguage = "en";
    private static String country;
    private static Map<String, String> extras;
    private static boolean newly;
    private static int connectTimeout = 15000;
    private static boolean useRetryPolicy = true;
    private static int retryCount = 3;
    private static final Set<Class<?>> retryExceptions = new HashSet<>();
    private static final Set<Class<?>> noRetryExceptions = new HashSet<>();
    private static long notificationPolling = 10;
    private static long boardNewCountCache = 60;
    private static long appInfoCache = 60;
    private static String propertiesFileName = "line.notice.properties";
    private static String basePath = "notice/";
    private static final Map<String, NoticeCategory> categories = new LinkedHashMap<>();

    static {
        retryExceptions.add(SocketTimeoutException.class);
        retryExceptions.add(ConnectException.class);
        retryExceptions.add(NoRouteToHostException.class);
        retryExceptions.add(SocketException.class);
        retryExceptions.add(InterruptedIOException.class);
        noRetryExceptions.add(UnknownHostException.class);
        noRetryExceptions.add(SSLException.class);
    }

    private AppConfig() {
    }

    public static void setContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static String getAppId() {
        return appId;
    }

    /** true = the China servers (see isChinaRegion). */
    public static void setServerMode(boolean china) {
        serverMode = china;
    }

    public static boolean isChinaRegion() {
        return serverMode;
    }

    public static void setUserInfo(ServerEnv env) {
        userInfo = env;
    }

    public static ServerEnv getUserInfo() {
        return userInfo;
    }

    public static void setPhase(ServerEnv env) {
        phase = env;
    }

    /** The server phase; without an explicit phase the user info's, else REAL. */
    public static ServerEnv getPhase() {
        if (phase != null) {
            return phase;
        }
        return userInfo != null ? userInfo : ServerEnv.REAL;
    }

    public static void setDomain(ServiceDomain value) {
        domain = value;
    }

    public static ServiceDomain getDomain() {
        return domain;
    }

    public static void setServerType(NoticeServerType type) {
        serverType = type;
    }

    public static void setMarketCode(String code) {
        marketCode = code;
    }

    public static void setMarket(String value) {
        market = value;
    }

    public static String getMarket() {
        return market != null ? market : marketCode;
    }

    public static void setNotificationActivity(Class<? extends Activity> activity) {
        notificationActivity = activity;
    }

    public static Class<? extends Activity> getNotificationActivity() {
        return notificationActivity;
    }

    public static void setLogger(Logger2 value) {
        logger = value;
    }

    /** Reports an error to the app's listener, if any. */
    public static void logError(String message) {
        if (logger != null && message != null) {
            logger.logError(message);
        }
    }

    public static void setNoticeCategory(NoticeCategory category) {
        addCategory(category);
    }

    public static void addCategory(NoticeCategory category) {
        if (category != null && category.category != null) {
            NoticeCategory old = categories.get(category.category);
            // A title given by the app wins over one from the properties asset.
            if (old != null && category.title == null) {
                category.title = old.title;
            }
            categories.put(category.category, category);
        }
    }

    public static NoticeCategory getCategory(String name) {
        return categories.get(name);
    }

    public static Map<String, NoticeCategory> getCategories() {
        return Collections.unmodifiableMap(categories);
    }

    /** The board language: the set one, else the device's ("zh-Hans"/"zh-Hant" for Chinese). */
    public static String getLanguage() {
        if (language != null) {
            return language;
        }
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        if ("zh".equals(lang)) {
            String c = locale.getCountry();
            return ("TW".equals(c) || "HK".equals(c) || "MO".equals(c)) ? "zh-Hant" : "zh-Hans";
        }
        return lang;
    }

    public static String getDefaultLanguage() {
        return defaultLanguage;
    }

    public static String getCountry() {
        return country != null ? country : Locale.getDefault().getCountry();
    }

    public static Map<String, String> getExtras() {
        return extras;
    }

    public static boolean isNewly() {
        return newly;
    }

    public static int getConnectTimeout() {
        return connectTimeout;
    }

    public static void setConnectTimeout(int millis) {
        connectTimeout = millis;
    }

    public static boolean isUseRetryPolicy() {
        return useRetryPolicy;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    public static Set<Class<?>> getRetryExceptions() {
        return retryExceptions;
    }

    public static Set<Class<?>> getNoRetryExceptions() {
        return noRetryExceptions;
    }

    /** Minutes between notice checks. */
    public static void setNotificationPolling(long minutes) {
        notificationPolling = minutes;
    }

    /** Seconds a stored new-notice count stays valid. */
    public static void setBoardNewCountCache(long seconds) {
        boardNewCountCache = seconds;
    }

    public static long getBoardNewCountCache() {
        return boardNewCountCache;
    }

    /** Seconds stored app info stays valid (NoticePrefs reads it through TimeoutConfig). */
    public static void setAppInfoCache(long seconds) {
        appInfoCache = seconds;
        TimeoutConfig.setTimeoutSeconds(seconds);
    }

    public static String getPropertiesFileName() {
        return propertiesFileName;
    }

    /** Asset folder of the SDK's own files (language strings). */
    public static String getBasePath() {
        return basePath;
    }

    /** Asset folder of the SDK's images. */
    public static String getResourcePath() {
        return basePath;
    }

    /** Opens an asset of the app; null when there is no context or no such asset. */
    public static InputStream getResourceAsStream(String path) throws IOException {
        if (context == null || path == null) {
            return null;
        }
        return context.getAssets().open(path);
    }
}
