/*
 * Static factories, each starting from a new ImageRequestOptions and setting one option: a disk
 * cache strategy or skipping the memory cache.
 */
package unnamed;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Ready-made request options. */
public final class LoadOptions {
    private LoadOptions() {
    }

    /**
     * CheckResult marks the returned options as meant to be used by the caller.
     */
    @CheckResult
    @NonNull
    public static ImageRequestOptions withCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return new ImageRequestOptions().diskCacheStrategy(strategy);
    }

    @CheckResult
    @NonNull
    public static ImageRequestOptions skipMemoryCache() {
        return new ImageRequestOptions().skipMemoryCache(true);
    }
}
