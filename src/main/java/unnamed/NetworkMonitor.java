/*
 * Base for connectivity monitors: holds the listener to notify and the last known connected state.
 * checkConnected reads the current state from ConnectivityManager.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;

/** Holds whether the device is connected and whom to tell when that changes. */
abstract class NetworkMonitor {
    interface Listener {
        void onConnectivityChanged(boolean isConnected);
    }

    final Listener listener;
    volatile boolean isConnected;

    NetworkMonitor(@NonNull Listener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("deprecation")
    boolean checkConnected(@NonNull Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service, the device is assumed to be connected, as it also is when
        // the query below throws.
        if (cm == null) {
            return true;
        }
        try {
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (RuntimeException e) {
            return true;
        }
    }
}
