/*
 * Checks the image options' arguments by handing each one, with its message, to
 * MediaUtils.checkNotNull.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** Argument checks of the image options. */
public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    @NonNull
    public static <T> T checkNotNull(@Nullable T arg, @NonNull String message) {
        return MediaUtils.checkNotNull(arg, message);
    }
}
