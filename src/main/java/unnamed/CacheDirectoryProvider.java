/*
 * Names the directory for the image disk cache: a child folder of the app cache directory, or the
 * cache directory itself when no name is given.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/** A named folder under the app's cache directory, for the image disk cache. */
public class CacheDirectoryProvider implements com.bumptech.glide.load.engine.cache.DiskLruCacheFactory.CacheDirectoryGetter {
    private final Context context;
    private final String name;

    public CacheDirectoryProvider(Context context, String name) {
        // Keeps the application context when there is one, so this object does not hold a
        // shorter-lived context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.name = name;
    }

    @Override
    public File getCacheDirectory() {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            // Returns null when there is no cache directory. The folder is not created here.
            return null;
        }
        return name != null ? new File(cacheDir, name) : cacheDir;
    }
}
