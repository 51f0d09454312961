package unnamed;

/** Disk LRU cache factory of the image loader (Glide's DiskLruCacheFactory), for the app's cache folders. */
public class DiskLruCacheFactory extends com.bumptech.glide.load.engine.cache.DiskLruCacheFactory {
    public DiskLruCacheFactory(CacheDirectoryGetter cacheDirectoryGetter, long diskCacheSize) {
        super(cacheDirectoryGetter, diskCacheSize);
    }
}
