/*
 * Exposes a ByteBuffer as an InputStream over a duplicate. Reads, skips, mark and reset move only
 * the stream's own position, while the bytes stay shared with the original.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.io.InputStream;
import java.nio.ByteBuffer;

/** Reads a ByteBuffer as a stream (from its position, without moving it). */
public final class ByteBufferStreams {
    private ByteBufferStreams() {
    }

    @NonNull
    public static InputStream toStream(@NonNull ByteBuffer buffer) {
        // The duplicate shares content but has its own position and limit, so the caller's buffer
        // position stays where it was.
        final ByteBuffer source = buffer.duplicate();
        return new InputStream() {
            private int markPos = -1;

            @Override
            public int available() {
                return source.remaining();
            }

            @Override
            public int read() {
                // Masks the byte to 0..255 so a byte of 0xFF is not taken for end of stream.
                return source.hasRemaining() ? (source.get() & 0xFF) : -1;
            }

            @Override
            public synchronized void mark(int readLimit) {
                // The read limit is ignored; the mark stays valid until the next mark.
                markPos = source.position();
            }

            @Override
            public boolean markSupported() {
                return true;
            }

            @Override
            public int read(@NonNull byte[] buffer, int byteOffset, int byteCount) {
                if (!source.hasRemaining()) {
                    return -1;
                }
                // Reads fewer bytes than asked when fewer remain. At end of data the check above
                // returns -1 first.
                int toRead = Math.min(byteCount, available());
                source.get(buffer, byteOffset, toRead);
                return toRead;
            }

            @Override
            public synchronized void reset() throws java.io.IOException {
                if (markPos == -1) {
                    throw new java.io.IOException("Cannot reset to unset mark position");
                }
                source.position(markPos);
            }

            @Override
            public long skip(long byteCount) {
                if (!source.hasRemaining()) {
                    return 0;
                }
                // Skips at most the remaining bytes; at end of data it skips nothing and returns
                // 0.
                long toSkip = Math.min(byteCount, available());
                source.position((int) (source.position() + toSkip));
                return toSkip;
            }
        };
    }
}
