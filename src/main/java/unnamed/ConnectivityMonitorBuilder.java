package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

/** Builds the monitor that tells image requests when the network comes back. */
public interface ConnectivityMonitorBuilder {
    /** Told whether the device is connected. */
    interface BooleanCallback extends BooleanListenerHost.BooleanCallback {
    }

    @NonNull
    BooleanListenerHost build(@NonNull Context context, @NonNull BooleanCallback listener);
}
