/*
 * HTTP connection contract: read the status code, which may throw IOException, and close.
 */
package unnamed;

import java.io.IOException;

public interface HttpConnection {

    int getStatusCode() throws IOException;

    void closeConnection();
}
