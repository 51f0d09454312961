package unnamed;

/** A response cache with counters of the writes that were committed. */
public class ResponseCache {
    int committedCount;
    int abortedCount;

    public int committedCount() {
        return committedCount;
    }

    /** Holds the editor of one entry being written and whether its writing is finished. */
    public static final class CacheEditorHolder {
        final ResponseCache cache;
        final DiskCache.SinkEditor editor;
        boolean done;

        public CacheEditorHolder(ResponseCache cache, DiskCache.SinkEditor editor) {
            this.cache = cache;
            this.editor = editor;
        }

        /** Gives up the entry (once); the writer's data is dropped. */
        public void abort() {
            synchronized (cache) {
                if (done) {
                    return;
                }
                done = true;
                cache.abortedCount++;
            }
            try {
                editor.abort();
            } catch (java.io.IOException ignored) {
                // nothing more to undo
            }
        }
    }
}
