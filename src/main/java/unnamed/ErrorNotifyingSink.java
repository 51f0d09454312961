/*
 * Sink wrapper that flags the disk cache as errored whenever the wrapped sink reports an
 * IOException through onException.
 */
package unnamed;

import java.io.IOException;

class ErrorNotifyingSink extends ErrorHandlingSink {
    final DiskCache cache;

    ErrorNotifyingSink(DiskCache cache, Sink delegate) {
        super(delegate);
        this.cache = cache;
    }

    @Override
    protected void onException(IOException e) {
        this.cache.hasError = true;
    }
}
