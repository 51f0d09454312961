/*
 * Prepares GET connections for a URL with caller headers, fixed timeouts, automatic redirects and
 * optional chunked streaming. It then wraps the not-yet-connected connection in a
 * UrlConnectionResponse for the caller to use.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpUrlFetcher implements RequestExecutor {
    private int connectTimeout = 0;
    private int readTimeout = 0;
    /**
     * Nothing assigns this field again, so chunked mode passes 0, which HttpURLConnection treats
     * as its default chunk length.
     */
    private int chunkSize = 0;
    private boolean chunked = false;

    public HttpUrlFetcher(int connectTimeout, int readTimeout, boolean disableKeepAlive, boolean chunked) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.chunked = chunked;
        // The http.keepAlive property is JVM-wide, so setting it to false turns off connection
        // reuse for every later HttpURLConnection in the process, not just this fetcher's.
        if (disableKeepAlive) {
            System.setProperty("http.keepAlive", "false");
        }

    }

    @Override
    public HttpResponse execute(String url, Map<String, Object> headers) throws IOException {
        URL targetUrl = new URL(url);
        HttpURLConnection targetConn = (HttpURLConnection)targetUrl.openConnection();

        // The headers map must not be null. Entries with null values are skipped, and the others
        // are sent as their toString text.
        for (Map.Entry<String, Object> entry : headers.entrySet()) {
            Object value = entry.getValue();
            if (value != null) {
                targetConn.setRequestProperty(entry.getKey(), value.toString());
            }
        }

        targetConn.setRequestMethod("GET");
        // A timeout of 0 means waiting without limit.
        targetConn.setConnectTimeout(this.connectTimeout);
        targetConn.setReadTimeout(this.readTimeout);
        targetConn.setInstanceFollowRedirects(true);
        if (this.chunked) {
            targetConn.setChunkedStreamingMode(this.chunkSize);
        }
        return new UrlConnectionResponse(targetConn);
    }
}
