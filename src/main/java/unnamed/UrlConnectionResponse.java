/*
 * Gives HttpResponse access to a java.net HttpURLConnection, with the status code read from the
 * connection and closeConnection mapped to disconnect.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;

/** The response of a java.net HTTP connection. */
public class UrlConnectionResponse implements HttpResponse {
    private final HttpURLConnection connection;

    public UrlConnectionResponse(HttpURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public int getStatusCode() throws IOException {
        // getResponseCode may have to complete the request first, and its IOException is passed on
        // to the caller.
        return connection.getResponseCode();
    }

    @Override
    public void closeConnection() {
        connection.disconnect();
    }
}
