/*
 * Broadcast receiver that re-checks connectivity on every broadcast, stores the result in the
 * shared NetworkMonitor and calls its listener only when the state flips.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

class ConnectivityReceiver extends BroadcastReceiver {
  private static final String TAG = "ConnectivityMonitor";

  final NetworkMonitor monitor;

  ConnectivityReceiver(NetworkMonitor monitor) {
    this.monitor = monitor;
  }

  @Override
  public void onReceive(@NonNull Context context, Intent intent) {
    // Taken before the update so that repeated broadcasts with no change produce no callback.
    boolean wasConnected = this.monitor.isConnected;
    monitor.isConnected = this.monitor.checkConnected(context);
    if (wasConnected != this.monitor.isConnected) {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        // the message is built but not written to the log
        new StringBuilder("connectivity changed, isConnected: ").append(this.monitor.isConnected).toString();
      }
      // The listener gets the new state only after the monitor field has been updated.
      this.monitor.listener.onConnectivityChanged(this.monitor.isConnected);
    }
  }
}
