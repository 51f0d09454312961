/*
 * Builds a new HttpUrlFetcher on every call, copying the connect timeout, read timeout,
 * keep-alive-off flag and chunk-stream flag from the given options.
 */
package unnamed;

import android.os.Build;

public class JdkHttpConnectorFactory {

    private static final String TAG = "wn";

    public static RequestExecutor createConnector(ConnectionOptions connectionOptions) {
        int sdkInt = Build.VERSION.SDK_INT;
        String tag = TAG;
        String message = "JdkHttpUrlConnector created with options" + connectionOptions;

        return new HttpUrlFetcher(connectionOptions.getConnectTimeout(), connectionOptions.getReadTimeout(), connectionOptions.isForceKeepAliveOff(), connectionOptions.isForceChunkStreamMode());
    }
}
