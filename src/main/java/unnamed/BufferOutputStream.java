package unnamed;

import java.io.OutputStream;

/**
 * Adapts Buffer to OutputStream. Writes go straight into the buffer, so flush and close have
 * nothing to do.
 */
class BufferOutputStream extends OutputStream {
    @Override
    public void close() {
    }

    @Override
    public void flush() {
    }

    @Override
    public void write(byte[] data, int offset, int size) {
        buffer.write(data, offset, size);
    }

    @Override
    public String toString() {
        return Strings.appendTo((new StringBuilder()), buffer, ".outputStream()");
    }

    @Override
    public void write(int singleByte) {
        // Only the low 8 bits of singleByte are written.
        buffer.writeByte((byte) singleByte);
    }

    final Buffer buffer;

    BufferOutputStream(Buffer buffer) {
        this.buffer = buffer;
    }
}
