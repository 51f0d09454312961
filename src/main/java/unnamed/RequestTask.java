/*
 * Sends one request through the given executor on whatever thread runs this task, and reports the
 * returned status code for its tag and URL.
 */
package unnamed;

import android.util.Log;

import java.util.Map;

/** Processor of one request */
public class RequestTask implements Runnable {

    private final RequestExecutor requester;
    private final String url;
    private final Map<String, Object> headers;
    private final String tag;

    public RequestTask(final String url, final Map<String, Object> headers, final RequestExecutor requester, final String tag){
        this.url = url;
        this.headers = headers;
        this.requester = requester;
        this.tag = tag;
    }

    @Override
    public void run() {
        HttpConnection httpCon = null;
        try {
            // The request is formatted only when debug logging is enabled for the tag.
            if (Log.isLoggable(tag, Log.DEBUG)) {
                Log.d(tag, String.format("Request : url='%s', headers=%s ", url, headers));
            }

            httpCon = requester.execute(url, headers);

            final int statusCode = httpCon.getStatusCode();
            ActivityChecks.reportStatus(tag, url, statusCode);

        } catch(Exception e) {
            Log.w(tag, "Fail to send request : " + e.getMessage(), e);
        } finally {
            // Closes the connection whenever execute returned one, even if reading or reporting
            // the status failed.
            if (httpCon != null) {
                httpCon.closeConnection();
            }
        }
    }
}
