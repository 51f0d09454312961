/*
 * Adapts a stream-based bitmap decoder to ByteBuffer sources. The buffer is turned into an
 * InputStream, and the wrapped decoder does the actual decoding.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteBufferStreamCodec implements ByteBufferCodec {
    private final SampledBitmapDecoder streamDecoder;

    public ByteBufferStreamCodec(SampledBitmapDecoder streamDecoder) {
        this.streamDecoder = streamDecoder;
    }

    @Override
    public boolean handles(@NonNull Object source, @NonNull Options options) throws IOException {
        // The source must be a ByteBuffer, or this cast throws ClassCastException; past the cast
        // the method answers true.
        ByteBuffer buffer = (ByteBuffer) source;
        this.streamDecoder.handles(buffer);
        return true;
    }

    @Override
    public Resource decode(@NonNull Object source, int width, int height, @NonNull Options options) throws IOException {
        ByteBuffer buffer = (ByteBuffer) source;
        InputStream stream = ByteBufferStreams.toStream(buffer);
        return this.streamDecoder.decode(stream, width, height, options);
    }
}
