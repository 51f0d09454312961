/*
 * Registers a connectivity broadcast receiver between onStart and onStop and reports changes
 * through the callback given at construction. onStart first reads the current state into the
 * shared isConnected field, then registers the receiver. The registered flag makes repeated start
 * or stop calls do nothing, and a SecurityException while registering leaves the monitor stopped.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.annotation.NonNull;

/** Listens for connectivity broadcasts while started and reports changes. */
final class NetworkConnectivityMonitor extends NetworkMonitor implements BooleanListenerHost {
    private final Context context;
    private final ConnectivityReceiver receiver;
    private boolean registered;

    NetworkConnectivityMonitor(@NonNull Context context, @NonNull final BooleanListenerHost.BooleanCallback callback) {
        super(callback::onChanged);
        // Prefers the application context, so the receiver is not tied to an activity; the given
        // context is used only when it has no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.receiver = new ConnectivityReceiver(this);
    }

    @Override
    public void onStart() {
        if (registered) {
            return;
        }
        isConnected = checkConnected(context);
        try {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        } catch (SecurityException e) {
            registered = false;
        }
    }

    @Override
    public void onStop() {
        if (!registered) {
            return;
        }
        context.unregisterReceiver(receiver);
        registered = false;
    }

    @Override
    public void onDestroy() {
    }
}
