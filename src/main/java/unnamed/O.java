package unnamed;

import android.support.annotation.Nullable;

/** Where data for a load came from, as the cache strategies see it. */
public enum O {
    LOCAL,
    REMOTE,
    DATA_DISK_CACHE,
    RESOURCE_DISK_CACHE,
    MEMORY_CACHE;

    @Nullable
    public static O from(@Nullable com.bumptech.glide.load.DataSource source) {
        return source == null ? null : valueOf(source.name());
    }
}
