package unnamed;

import android.app.Application;

import com.linecorp.foodcam.android.infra.serverapi.UserAgent;
import com.linecorp.foodcam.android.utils.MediaStoreHelper;

/**
 * Start-up work that may run off the main thread: makes sure the app's file and cache folders
 * exist and builds the values later requests need (device id, user agent) so the first use does
 * not pay for them. Failures are logged only; the app works without this having run.
 */
public class BackgroundInitializer {

    private static volatile boolean done;

    public static void init(Application application) {
        try {
            MediaStoreHelper.getAppFilesDir().mkdirs();
            java.io.File cache = MediaStoreHelper.getExternalCacheDir();
            if (cache != null) {
                cache.mkdirs();
            }
            DeviceIdHelper.getDeviceId(application);
            UserAgent.getUserAgent();
            done = true;
        } catch (Exception e) {
            TraceCategories.INFRA.warn(e);
        }
    }

    public static boolean isDone() {
        return done;
    }
}
