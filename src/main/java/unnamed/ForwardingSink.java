/*
 * Wraps a non-null sink and passes write, flush and close through unchanged. Subclasses may
 * override any of the three and call super to keep forwarding; delegate() returns the wrapped
 * sink.
 */
package unnamed;

import java.io.IOException;

/** A sink that hands everything on to another sink. */
public abstract class ForwardingSink implements Sink {
    private final Sink delegate;

    public ForwardingSink(Sink delegate) {
        if (delegate == null) {
            throw new IllegalArgumentException("delegate == null");
        }
        this.delegate = delegate;
    }

    public final Sink delegate() {
        return delegate;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        delegate.write(source, byteCount);
    }

    @Override
    public void flush() throws IOException {
        delegate.flush();
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }
}
