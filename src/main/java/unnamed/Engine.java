package unnamed;

/** Pieces of the load engine. */
public final class Engine {
    private Engine() {
    }

    /** Builds the disk cache on first use (off the main thread). */
    public interface DiskCacheFactory {
        DiskCache build();
    }

    public static class LazyDiskCacheProvider implements DecodeJob.DiskCacheProvider {
        private final DiskCacheFactory factory;
        private volatile DiskCache diskCache;

        public LazyDiskCacheProvider(DiskCacheFactory factory) {
            this.factory = factory;
        }

        @Override
        public DiskCache getDiskCache() {
            if (diskCache == null) {
                synchronized (this) {
                    if (diskCache == null) {
                        diskCache = factory.build();
                    }
                }
            }
            return diskCache;
        }
    }
}
