/*
 * A growable byte buffer kept in one array between head and tail. Writes append at tail and grow
 * the array when it is full; reads take from head. The Sink and Source methods move bytes between
 * two buffers.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/** A growable in-memory byte buffer: written at the end, read from the front. */
public class Buffer implements Sink, Source {
    /**
     * Bytes from head up to tail are live. Space before head has been read and is reclaimed only
     * when the array grows.
     */
    private byte[] data = new byte[64];
    private int head;
    private int tail;

    public long size() {
        return tail - head;
    }

    /**
     * Example: with length 64, head 10, tail 60 and extra 20, the write needs 80 bytes. A 128-byte
     * array is made, the 50 live bytes move to its start, head becomes 0 and tail 50.
     */
    private void ensure(int extra) {
        if (tail + extra <= data.length) {
            return;
        }
        int live = tail - head;
        byte[] grown = new byte[Math.max(data.length * 2, live + extra)];
        System.arraycopy(data, head, grown, 0, live);
        data = grown;
        head = 0;
        tail = live;
    }

    public Buffer write(byte[] source, int offset, int byteCount) {
        ensure(byteCount);
        System.arraycopy(source, offset, data, tail, byteCount);
        tail += byteCount;
        return this;
    }

    public Buffer write(byte[] source) {
        return write(source, 0, source.length);
    }

    public Buffer writeByte(int b) {
        ensure(1);
        data[tail++] = (byte) b;
        return this;
    }

    public Buffer writeUtf8(String s) {
        return write(s.getBytes(Charset.forName("UTF-8")));
    }

    public Buffer write(ByteString bytes) {
        return write(bytes.data);
    }

    public byte readByte() throws EOFException {
        if (head == tail) {
            // Reading an empty buffer throws here, unlike read, which returns -1.
            throw new EOFException();
        }
        return data[head++];
    }

    public int read(byte[] sink, int offset, int byteCount) {
        // Copies at most what is buffered. Returns -1 when nothing is copied, which also happens
        // for a byteCount of zero.
        int n = Math.min(byteCount, tail - head);
        if (n <= 0) {
            return -1;
        }
        System.arraycopy(data, head, sink, offset, n);
        head += n;
        return n;
    }

    public byte[] readByteArray() {
        byte[] out = new byte[tail - head];
        read(out, 0, out.length);
        return out;
    }

    public String readUtf8() {
        return new String(readByteArray(), Charset.forName("UTF-8"));
    }

    public void clear() {
        // The array is kept, so capacity is not released.
        head = 0;
        tail = 0;
    }

    public OutputStream outputStream() {
        return new BufferOutputStream(this);
    }

    @Override
    public void write(Buffer source, long byteCount) throws EOFException {
        // All requested bytes must be present; a short source throws before anything is taken from
        // it.
        if (byteCount > source.size()) {
            throw new EOFException();
        }
        byte[] bytes = new byte[(int) byteCount];
        source.read(bytes, 0, bytes.length);
        write(bytes);
    }

    @Override
    public long read(Buffer sink, long byteCount) {
        if (head == tail) {
            return -1;
        }
        int n = (int) Math.min(byteCount, tail - head);
        sink.write(data, head, n);
        head += n;
        return n;
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }

    @Override
    public String toString() {
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        copy.write(data, head, tail - head);
        // Shows only the byte count, not the contents.
        return "[size=" + copy.size() + "]";
    }
}
