package unnamed;

import android.content.Context;
import android.provider.Settings;

import com.linecorp.foodcam.android.infra.serverapi.ServerHosts;

/**
 * Where the notice server lives, and the user hash sent to it. The hosts the board code names are
 * only defaults: the setting {@value #PROPERTY} (a system property, like the API's
 * {@code foodcam.server}) points the board pages, help pages and the notice API at another server,
 * for example a local stand-in; without it, {@code foodcam.server} is used when set. Only when
 * neither is set does a built-in host apply.
 */
public final class NoticeConfig {
    public static final String PROPERTY = "foodcam.server.notice";

    private static final String DEFAULT_HELP_HOST = "help.primary.example";
    private static final String DEFAULT_NOTICE_HOST = "notice.primary.example";
    private static final String DEFAULT_NOTICE_HOST_CN = "notice.cn-region.example";

    private static String userHash;

    private NoticeConfig() {
    }

    /** The configured server (no trailing slash), or null when no setting is made. */
    public static String getConfiguredBaseUrl() {
        String url = System.getProperty(PROPERTY);
        if (url == null || url.trim().isEmpty()) {
            url = System.getProperty(ServerHosts.PROPERTY);
        }
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        String s = url.trim();
        while (s.endsWith("/")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /**
     * Base of a board page whose built-in host is {@code builtInHost}: the configured server,
     * else https://builtInHost.
     */
    public static String getBoardBaseUrl(String builtInHost) {
        String configured = getConfiguredBaseUrl();
        return configured != null ? configured : "https://" + builtInHost;
    }

    /** Base of the help pages ("/appId/android/sp" is appended by the board). */
    public static String getHelpBaseUrl() {
        String configured = getConfiguredBaseUrl();
        return configured != null ? configured + "/help" : "https://" + DEFAULT_HELP_HOST;
    }

    /** Base of the notice API (app info, new count, read log). */
    public static String getApiBaseUrl() {
        String configured = getConfiguredBaseUrl();
        if (configured != null) {
            return configured + "/notice/api";
        }
        return "https://" + (AppConfig.isChinaRegion() ? DEFAULT_NOTICE_HOST_CN : DEFAULT_NOTICE_HOST) + "/api";
    }

    /** SHA-1 of the device's Android id: identifies the device to the board without the id. */
    public static String getUserHash() {
        if (userHash == null) {
            String id = null;
            Context ctx = AppConfig.getContext();
            if (ctx != null) {
                try {
                    id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
                } catch (Exception e) {
                    LanLogger.LOG.error("android id", e);
                }
            }
            if (ActivityChecks.isEmpty(id)) {
                id = "anonymous";
            }
            userHash = Sha1Util.sha1Hex(id);
        }
        return userHash != null ? userHash : "";
    }
}
