/*
 * Performs an HTTP GET and exposes the response as a stream. openGetStream appends the parameters
 * as a query string and opens the connection with the configured connect timeout, a 20-second read
 * timeout and a user agent. It then returns a buffered response stream. The connection and stream
 * are kept in fields, so getStatusCode can read the response code afterwards and close can release
 * both. Call openGetStream first; before that, getStatusCode reports -1. The retry handler is only
 * stored and returned here.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class CustomSimpleHttpClient implements Closeable {
    private static final TaggedLogger LOG = new TaggedLogger("CustomSimpleHttpClient");
    private URL url;
    private HttpURLConnection connection;
    private String userAgent;
    private InputStream inputStream;
    private RetryDecider retryHandler = null;

    public CustomSimpleHttpClient(String userAgent) {
        super();
        this.userAgent = userAgent;
        LOG.info("user-agent:" + userAgent);
    }

    public void setHttpRequestRetryHandler(RetryDecider retryHandler) {
        this.retryHandler = retryHandler;
    }

    public InputStream openGetStream(String baseUrl, List<NameValue> params) throws Exception {
        LOG.info("get before make url:" + baseUrl);
        boolean hasQuery = baseUrl.indexOf(63) > 0;
        int length = baseUrl.length();
        // Presizes the builder assuming roughly 30 characters per parameter.
        StringBuilder builder = new StringBuilder(length + 30 * params.size());
        builder.append(baseUrl);
        int i = 0;
        for (int size = params.size(); i < size; ++i) {
            NameValue param = params.get(i);
            if (!hasQuery) {
                builder.append('?');
                hasQuery = true;
            } else {
                builder.append('&');
            }

            // Only values are URL-encoded; names are appended as given.
            builder.append(param.getName());
            builder.append('=');
            String value = param.getValue();
            // Non-empty values are form-encoded as UTF-8, so a space becomes '+'; a null value is
            // appended as an empty string below.
            if (!ActivityChecks.isEmpty(value)) {
                try {
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException ignored) {
                }
            }

            builder.append(value == null ? "" : value);
        }

        String fullUrl = builder.toString();
        LOG.info("get after make url:" + fullUrl);
        this.url = new URL(fullUrl);
        this.connection = (HttpURLConnection) this.url.openConnection();
        this.connection.setRequestMethod("GET");
        this.connection.setConnectTimeout(AppConfig.getConnectTimeout());
        this.connection.setReadTimeout(20000);
        // Falls back to the JVM default User-Agent and stores it in the field; if that is also
        // empty, no header is set.
        if (ActivityChecks.isEmpty(this.userAgent)) {
            this.userAgent = HttpURLConnection.getDefaultRequestProperty("User-Agent");
        }

        if (!ActivityChecks.isEmpty(this.userAgent)) {
            this.connection.setRequestProperty("User-Agent", this.userAgent);
        }

        if (AppConfig.isDebug()) {
            StringBuilder message = Strings.newBuilder("get confirm user-agent:");
            message.append(this.connection.getRequestProperty("User-Agent"));
            LOG.info(message.toString());
        }

        // getInputStream sends the request and throws an IOException when the server answers with
        // an error status.
        InputStream responseStream = this.connection.getInputStream();
        this.inputStream = new BufferedInputStream(responseStream);
        return this.inputStream;
    }

    @Override
    public void close() throws IOException {
        // Failures while closing are logged and swallowed, and the fields are nulled, so a second
        // close does nothing.
        if (this.inputStream != null) {
            try {
                LOG.info("close inputstream");
                this.inputStream.close();
            } catch (Exception e) {
                Log.e("error", "CustomSimpleHttpClient close e:" + e);
            } finally {
                this.inputStream = null;
            }

            this.inputStream = null;
        }

        if (this.connection != null) {
            try {
                LOG.info("connection disconnect");
                this.connection.disconnect();
            } catch (Exception e1) {
                Log.e("error", "CustomSimpleHttpClient close e1:" + e1);
            } finally {
                this.connection = null;
            }
        }

    }

    public RetryDecider getHttpRequestRetryHandler() {
        return this.retryHandler;
    }

    public int getStatusCode() {
        int statusCode = -1;
        if (this.connection != null) {
            try {
                // A failure to read the code is logged, and the method keeps the -1 result.
                statusCode = this.connection.getResponseCode();
            } catch (IOException e) {
                Log.e("error", "getStatusCode e:", e);
            }
        }

        LOG.info("get status code:" + statusCode);
        return statusCode;
    }
}
