package unnamed;

import android.content.Context;

/** The image disk cache folder inside the app's internal cache directory. */
public final class InternalCacheDirectory extends CacheDirectoryProvider {
    public InternalCacheDirectory(Context context, String name) {
        super(context, name);
    }
}
