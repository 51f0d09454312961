package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Device state used while recording: free storage and keeping the screen on.
 */
public class DeviceUtils {

    /** Free space in megabytes of the storage media are saved to. */
    public static float getAvailableStorage() {
        return ProgressUtils.getAvailableStorageMb();
    }

    /** Keeps the activity's screen from turning off (on = true) or lets it turn off again. */
    public static void keepScreenOn(final Activity activity, final boolean on) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (on) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
    }
}
