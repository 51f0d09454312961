/*
 * Declares a keyed file cache: get returns a File for a Key or null, and put takes a Writer whose
 * write receives a File.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;

/**
 * Caches files by key.
 */

public interface DiskCache2 {
    interface CacheFactory {
    }

    @Nullable
    File get(Key key);

    void put(Key key, Writer writer);

    interface Writer {
        boolean write(@NonNull File file);
    }
}
