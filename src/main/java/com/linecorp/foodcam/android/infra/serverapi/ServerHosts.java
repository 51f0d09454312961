package com.linecorp.foodcam.android.infra.serverapi;

/**
 * Where the app's server lives. One setting, the system property {@value #PROPERTY}, points both
 * the API base URL and the geo-mark download host at another server (for example a local stand-in:
 * {@code -Dfoodcam.server=http://127.0.0.1:8089}). Without it the built-in hosts are used.
 * {@value #CDN_PROPERTY} may point the download host elsewhere on its own.
 */
public final class ServerHosts {
    public static final String PROPERTY = "foodcam.server";
    public static final String CDN_PROPERTY = "foodcam.server.cdn";

    static final String DEFAULT_API = "http://service-api.example";
    static final String DEFAULT_CDN = "http://cdn.example";

    private ServerHosts() {
    }

    /** Base URL of the API (no trailing slash). */
    public static String apiBaseUrl() {
        return trim(System.getProperty(PROPERTY, DEFAULT_API));
    }

    /** Base URL of the download host for geo-mark packages (no trailing slash). */
    public static String cdnBaseUrl() {
        String cdn = System.getProperty(CDN_PROPERTY);
        if (cdn == null || cdn.isEmpty()) {
            cdn = System.getProperty(PROPERTY, DEFAULT_CDN);
        }
        return trim(cdn);
    }

    private static String trim(String url) {
        String s = url.trim();
        while (s.endsWith("/")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }
}
