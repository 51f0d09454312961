/*
 * Thin fluent wrapper over Glide's GlideBuilder. Each setter forwards to the same setter on the
 * wrapped builder and returns this wrapper, so calls chain. The wrapper keeps no state of its own,
 * so everything set here lands on the GlideBuilder passed in.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.request.RequestOptions;

/** The loader's builder (Glide's GlideBuilder) under the app's name. */
public final class ImageLoaderBuilder {
    private final GlideBuilder builder;

    public ImageLoaderBuilder(@NonNull GlideBuilder builder) {
        // The builder is held by reference, so changes made directly on it are visible through
        // this wrapper too.
        this.builder = builder;
    }

    public ImageLoaderBuilder setMemoryCache(MemoryCache memoryCache) {
        builder.setMemoryCache(memoryCache);
        return this;
    }

    public ImageLoaderBuilder setBitmapPool(BitmapPool bitmapPool) {
        builder.setBitmapPool(bitmapPool);
        return this;
    }

    public ImageLoaderBuilder setDiskCache(DiskCache.Factory diskCacheFactory) {
        // Takes a factory, so Glide builds the disk cache itself later.
        builder.setDiskCache(diskCacheFactory);
        return this;
    }

    public ImageLoaderBuilder setDefaultRequestOptions(RequestOptions options) {
        builder.setDefaultRequestOptions(options);
        return this;
    }

    public ImageLoaderBuilder setLogLevel(int logLevel) {
        builder.setLogLevel(logLevel);
        return this;
    }
}
