package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens. It tells a screen when the app comes back from the background
 * ({@link #onStartFromBackGround()}) and hands permission results to {@link PermissionHelper}.
 * {@code appOff} is set by a screen that closes the app on purpose (back on the last screen), so
 * that stop is not taken for going to the background.
 */
public class BaseActivity extends AppCompatActivity {

    /** Started, not yet stopped activities of the app. */
    private static int startedCount = 0;

    /** True after the last started activity stopped while the app stayed alive. */
    private static boolean inBackground = false;

    protected boolean appOff = false;

    @Override
    protected void onStart() {
        super.onStart();
        boolean fromBackground;
        synchronized (BaseActivity.class) {
            fromBackground = inBackground && startedCount == 0;
            inBackground = false;
            startedCount++;
        }
        if (fromBackground) {
            onStartFromBackGround();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        synchronized (BaseActivity.class) {
            if (startedCount > 0) {
                startedCount--;
            }
            if (startedCount == 0 && !appOff && !isChangingConfigurations() && !isFinishing()) {
                inBackground = true;
            }
        }
    }

    /** Called from onStart when the app was in the background and this screen brings it back. */
    protected void onStartFromBackGround() {
    }

    public static synchronized boolean isAppInBackground() {
        return inBackground;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
