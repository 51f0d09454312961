package unnamed;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * What the image disk cache keeps: the loader's DiskCacheStrategy, described in the app's terms
 * (fetched data from a remote source, transformed results, which cached forms may be decoded).
 */
public abstract class CacheStrategy extends DiskCacheStrategy {

    /** Keeps fetched data and transformed results. */
    public static final CacheStrategy ALL = new CacheStrategy() {
        @Override public boolean isFromRemote(com.bumptech.glide.load.DataSource dataSource) { return dataSource == com.bumptech.glide.load.DataSource.REMOTE; }
        @Override public boolean isCacheable(boolean isFromImageCache, com.bumptech.glide.load.DataSource dataSource, ResourceSource source) {
            return dataSource != com.bumptech.glide.load.DataSource.RESOURCE_DISK_CACHE && dataSource != com.bumptech.glide.load.DataSource.MEMORY_CACHE;
        }
        @Override public boolean isDataCacheable() { return true; }
        @Override public boolean isTransformedCacheable() { return true; }
    };

    /** Keeps nothing on disk. */
    public static final CacheStrategy NONE = new CacheStrategy() {
        @Override public boolean isFromRemote(com.bumptech.glide.load.DataSource dataSource) { return false; }
        @Override public boolean isCacheable(boolean isFromImageCache, com.bumptech.glide.load.DataSource dataSource, ResourceSource source) { return false; }
        @Override public boolean isDataCacheable() { return false; }
        @Override public boolean isTransformedCacheable() { return false; }
    };

    /** Keeps the fetched data, not the transformed result. */
    public static final CacheStrategy DATA = new CacheStrategy() {
        @Override public boolean isFromRemote(com.bumptech.glide.load.DataSource dataSource) {
            return dataSource != com.bumptech.glide.load.DataSource.DATA_DISK_CACHE && dataSource != com.bumptech.glide.load.DataSource.MEMORY_CACHE;
        }
        @Override public boolean isCacheable(boolean isFromImageCache, com.bumptech.glide.load.DataSource dataSource, ResourceSource source) { return false; }
        @Override public boolean isDataCacheable() { return true; }
        @Override public boolean isTransformedCacheable() { return false; }
    };

    /** Keeps the transformed result only. */
    public static final CacheStrategy RESOURCE = new CacheStrategy() {
        @Override public boolean isFromRemote(com.bumptech.glide.load.DataSource dataSource) { return false; }
        @Override public boolean isCacheable(boolean isFromImageCache, com.bumptech.glide.load.DataSource dataSource, ResourceSource source) {
            return dataSource != com.bumptech.glide.load.DataSource.RESOURCE_DISK_CACHE && dataSource != com.bumptech.glide.load.DataSource.MEMORY_CACHE;
        }
        @Override public boolean isDataCacheable() { return false; }
        @Override public boolean isTransformedCacheable() { return true; }
    };

    /** Remote data as fetched, local data as transformed results. */
    public static final CacheStrategy AUTOMATIC = new CacheStrategy() {
        @Override public boolean isFromRemote(com.bumptech.glide.load.DataSource dataSource) { return dataSource == com.bumptech.glide.load.DataSource.REMOTE; }
        @Override public boolean isCacheable(boolean isFromImageCache, com.bumptech.glide.load.DataSource dataSource, ResourceSource source) {
            return ((isFromImageCache && dataSource == com.bumptech.glide.load.DataSource.DATA_DISK_CACHE) || dataSource == com.bumptech.glide.load.DataSource.LOCAL)
                    && source == ResourceSource.TRANSFORMED;
        }
        @Override public boolean isDataCacheable() { return true; }
        @Override public boolean isTransformedCacheable() { return true; }
    };

    /** Whether fetched data from this source goes to the disk cache. */
    public abstract boolean isFromRemote(com.bumptech.glide.load.DataSource dataSource);

    /** Whether a decoded result goes to the disk cache. */
    public abstract boolean isCacheable(boolean isFromImageCache, com.bumptech.glide.load.DataSource dataSource, ResourceSource resourceClass);

    /** Whether cached fetched data may be decoded. */
    public abstract boolean isDataCacheable();

    /** Whether cached transformed results may be decoded. */
    public abstract boolean isTransformedCacheable();

    @Override
    public final boolean isDataCacheable(com.bumptech.glide.load.DataSource dataSource) {
        return isFromRemote(dataSource);
    }

    @Override
    public final boolean isResourceCacheable(boolean isFromAlternateCacheKey, com.bumptech.glide.load.DataSource dataSource,
            EncodeStrategy encodeStrategy) {
        return isCacheable(isFromAlternateCacheKey, dataSource, ResourceSource.valueOf(encodeStrategy.name()));
    }

    @Override
    public final boolean decodeCachedResource() {
        return isTransformedCacheable();
    }

    @Override
    public final boolean decodeCachedData() {
        return isDataCacheable();
    }
}
