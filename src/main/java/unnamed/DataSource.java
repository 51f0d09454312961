/*
 * Mirrors Glide's DataSource constants entry by entry, by name.
 */
package unnamed;

import android.support.annotation.Nullable;

/** Where a loaded image came from. */
public enum DataSource {
    LOCAL,
    REMOTE,
    DATA_DISK_CACHE,
    RESOURCE_DISK_CACHE,
    MEMORY_CACHE;

    @Nullable
    public static DataSource from(@Nullable com.bumptech.glide.load.DataSource source) {
        // Maps by constant name through valueOf, so a Glide constant without a same-named entry
        // here throws IllegalArgumentException. Null maps to null.
        return source == null ? null : valueOf(source.name());
    }
}
