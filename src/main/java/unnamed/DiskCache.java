package unnamed;

import android.support.annotation.Nullable;

import java.io.File;
import java.io.IOException;

/**
 * A disk cache: files found by key; writers go through editors that commit on success. A write
 * failure marks the cache (hasError) so the entry is not committed.
 */
public abstract class DiskCache {
    /** Edits one cache entry; commit makes the written data visible. */
    public interface SinkEditor {
        void commit() throws IOException;

        void abort() throws IOException;
    }

    public volatile boolean hasError;

    @Nullable
    public abstract File get(Key key);

    public abstract void put(Key key, DiskCache2.Writer writer);

    public abstract void delete(Key key);

    public abstract void clear();
}
