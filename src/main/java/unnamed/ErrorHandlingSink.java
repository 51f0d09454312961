/*
 * Wraps a sink so the first IOException from write, flush or close goes to onException; after
 * that, flush and close return at once and writes only drain their bytes.
 */
package unnamed;

import java.io.IOException;

/** A forwarding sink that swallows write failures after reporting them once to onException. */
public abstract class ErrorHandlingSink extends ForwardingSink {
    private boolean hasErrors;

    public ErrorHandlingSink(Sink delegate) {
        super(delegate);
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        if (hasErrors) {
            // The bytes are still taken out of source so the caller sees them consumed; e.g.
            // byteCount 10 read as 6 then 4 ends at 0, and a -1 stops the loop early.
            byte[] discard = new byte[(int) byteCount];
            for (long remaining = byteCount; remaining > 0; ) {
                int read = source.read(discard, 0, (int) remaining);
                if (read == -1) break;
                remaining -= read;
            }
            return;
        }
        try {
            super.write(source, byteCount);
        } catch (IOException e) {
            hasErrors = true;
            onException(e);
        }
    }

    @Override
    public void flush() throws IOException {
        if (hasErrors) {
            return;
        }
        try {
            super.flush();
        } catch (IOException e) {
            hasErrors = true;
            onException(e);
        }
    }

    @Override
    public void close() throws IOException {
        if (hasErrors) {
            return;
        }
        try {
            super.close();
        } catch (IOException e) {
            hasErrors = true;
            onException(e);
        }
    }

    /**
     * Subclasses override this to hear of the failure; it runs once, since hasErrors is set first
     * and blocks every later call.
     */
    protected void onException(IOException e) {
    }
}
