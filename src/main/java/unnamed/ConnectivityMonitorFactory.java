/*
 * Picks a connectivity monitor for a callback. It returns a network-watching monitor when the app
 * holds ACCESS_NETWORK_STATE, and otherwise a monitor that does nothing.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;

public class ConnectivityMonitorFactory implements ConnectivityMonitorBuilder {
    public ConnectivityMonitorFactory() {
    }

    @NonNull
    public BooleanListenerHost build(@NonNull Context context, @NonNull BooleanCallback listener) {
        // Zero is PackageManager.PERMISSION_GRANTED, so any other result falls back to the no-op
        // monitor.
        boolean hasPermission = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE") == 0;
        Log.isLoggable("ConnectivityMonitor", 3);
        return hasPermission ? new NetworkConnectivityMonitor(context, listener) : new NoOpConnectivityMonitor();
    }
}
