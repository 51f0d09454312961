package unnamed;

/**
 * A board link of the form {@code lan://host?query}, split by UrlSchemeHandler.parseLanScheme.
 * For the browser and load hosts the query is the target URL itself.
 */
public class LanSchemePair {
    public final String host;
    public final String query;

    public LanSchemePair(String host, String query) {
        this.host = host;
        this.query = query;
    }

    /** Rebuilds the link, e.g. host "close", query null gives "lan://close". */
    public String toUrl() {
        StringBuilder sb = new StringBuilder(UrlSchemeHandler.LAN_SCHEME).append("://").append(host);
        if (query != null && query.length() > 0) {
            sb.append('?').append(query);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return toUrl();
    }
}
