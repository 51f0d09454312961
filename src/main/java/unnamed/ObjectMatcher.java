/*
 * Single-method test deciding whether a possibly null object matches.
 */
package unnamed;

import android.support.annotation.Nullable;

public interface ObjectMatcher {
    boolean matches(@Nullable Object param1);
}
