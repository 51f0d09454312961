/*
 * Disk cache factory whose cache lives in a CacheDirectoryProvider directory named diskCacheName,
 * with diskCacheSize passed as its size.
 */
package unnamed;

import android.content.Context;

public final class SizedDiskCache extends DiskLruCacheFactory {
    public SizedDiskCache(Context context, String diskCacheName, long diskCacheSize) {
        super(new CacheDirectoryProvider(context, diskCacheName),diskCacheSize );
    }

}
