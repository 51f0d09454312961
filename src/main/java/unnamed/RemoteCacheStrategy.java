package unnamed;

class RemoteCacheStrategy extends CacheStrategy {
    @Override
    public boolean isFromRemote(O dataSource) {
        return dataSource == O.REMOTE;
    }
    @Override
    public boolean isCacheable(boolean isFromImageCache, O dataSource,
            ResourceSource resourceClass) {
        // Data read from the disk or memory cache is not cached again. Data from every other
        // source is.
        return dataSource != O.RESOURCE_DISK_CACHE
                && dataSource != O.MEMORY_CACHE;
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
