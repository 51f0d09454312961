/*
 * Wraps a cache body sink so that closing it commits the disk cache entry once per holder.
 */
package unnamed;

import java.io.IOException;

class CommitOnCloseSink extends ForwardingSink {
    final ResponseCache.CacheEditorHolder holder;
    final DiskCache.SinkEditor editor;

    CommitOnCloseSink(ResponseCache.CacheEditorHolder holder2, Sink delegate, ResponseCache cache, DiskCache.SinkEditor editor2) {
        super(delegate);
        holder = holder2;
        editor = editor2;
    }

    @Override
    public void close() throws IOException {
        synchronized (this.holder.cache) {
            // Checking and setting done under the cache lock makes any later close return at once,
            // so the count and the commit happen only on the first close.
            if (this.holder.done) {
                return;
            }
            this.holder.done = true;
            ++this.holder.cache.committedCount;
        }
        // The delegate is closed before the edit is committed, and both run outside the lock.
        super.close();
        this.editor.commit();
    }
}
