package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

/**
 * Decides what the board's WebView does with a link. http/https pages stay in the board unless
 * they ask for the browser ({@code target=_blank} or {@code external=true} in the query);
 * market:, mailto:, tel: and sms: links go to the system; intent: links start another app;
 * {@code lan://} links are board commands: {@code lan://browser?URL}, {@code lan://load?URL},
 * {@code lan://close}; anything else (e.g. the app's own scheme) is handed to the system as a
 * VIEW intent.
 */
public final class UrlSchemeHandler {
    public static final String LAN_SCHEME = "lan";
    public static final String BROWSER_HOST = "browser";
    public static final String OPEN_HOST = "open";
    public static final String LOAD_HOST = "load";
    public static final String CLOSE_HOST = "close";

    private static final TaggedLogger LOG = new TaggedLogger("LAN-UrlScheme");

    private UrlSchemeHandler() {
    }

    public static boolean isWebUrl(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    public static boolean isExternalWebUrl(Uri uri) {
        if (!isWebUrl(uri) || uri.isOpaque()) {
            return false;
        }
        String target = uri.getQueryParameter("target");
        String external = uri.getQueryParameter("external");
        return "_blank".equalsIgnoreCase(target) || "true".equalsIgnoreCase(external);
    }

    public static boolean isBrowserUrl(Uri uri) {
        String scheme = uri.getScheme();
        return "market".equalsIgnoreCase(scheme) || "mailto".equalsIgnoreCase(scheme)
                || "tel".equalsIgnoreCase(scheme) || "sms".equalsIgnoreCase(scheme);
    }

    public static boolean isExternalAppUrl(Uri uri) {
        return "intent".equalsIgnoreCase(uri.getScheme());
    }

    public static boolean isLanScheme(Uri uri) {
        return LAN_SCHEME.equalsIgnoreCase(uri.getScheme());
    }

    public static boolean isBrowserHost(String host) {
        return BROWSER_HOST.equalsIgnoreCase(host) || OPEN_HOST.equalsIgnoreCase(host);
    }

    /** Splits {@code lan://host?rest}; the rest is kept whole (it is often a URL). Null if malformed. */
    public static LanSchemePair parseLanScheme(String url) {
        if (url == null) {
            return null;
        }
        String prefix = LAN_SCHEME + "://";
        if (!url.regionMatches(true, 0, prefix, 0, prefix.length())) {
            return null;
        }
        String rest = url.substring(prefix.length());
        int q = rest.indexOf('?');
        String host = q >= 0 ? rest.substring(0, q) : rest;
        String query = q >= 0 ? rest.substring(q + 1) : null;
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        if (host.isEmpty()) {
            return null;
        }
        if (query != null) {
            query = Uri.decode(query);
        }
        return new LanSchemePair(host, query);
    }

    public static void openBrowser(Context context, String url) {
        if (ActivityChecks.isEmpty(url)) {
            return;
        }
        startView(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void startExternalApp(Context context, String url) {
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            startView(context, intent);
        } catch (Exception e) {
            LOG.error("startExternalApp " + url, e);
        }
    }

    public static void loadUrl(WebView webView, String url) {
        if (webView != null && ActivityChecks.isNotEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /** Hands a link the board does not handle itself to the system (e.g. the app's own scheme). */
    public static void handleUrl(String url) {
        if (ActivityChecks.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        if (isLanScheme(uri)) {
            LOG.debug("unknown board command " + url);
            return;
        }
        Context context = AppConfig.getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startView(context, intent);
    }

    private static void startView(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LOG.error("no activity for " + intent, e);
        } catch (SecurityException e) {
            LOG.error("not allowed " + intent, e);
        }
    }
}
