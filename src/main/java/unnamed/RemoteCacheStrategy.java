/*
 * A Glide cache strategy that treats only DataSource.REMOTE as remote and allows caching of
 * results not loaded from the resource disk cache or the memory cache. It always allows both the
 * data and the transformed resource to be cached.
 */
package unnamed;

class RemoteCacheStrategy extends CacheStrategy {
    @Override
    public boolean isFromRemote(com.bumptech.glide.load.DataSource dataSource) {
        return dataSource == com.bumptech.glide.load.DataSource.REMOTE;
    }
    @Override
    public boolean isCacheable(boolean isFromImageCache, com.bumptech.glide.load.DataSource dataSource,
            ResourceSource resourceClass) {
        return dataSource != com.bumptech.glide.load.DataSource.RESOURCE_DISK_CACHE
                && dataSource != com.bumptech.glide.load.DataSource.MEMORY_CACHE;
    }
    @Override
    public boolean isDataCacheable() {
        return true;
    }
    @Override
    public boolean isTransformedCacheable() {
        return true;
    }
}
