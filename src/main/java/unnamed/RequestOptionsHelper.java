package unnamed;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

/** Starts a fresh set of image request options. */
public final class RequestOptionsHelper {
    private RequestOptionsHelper() {
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions create() {
        return new ImageRequestOptions();
    }
}
