/*
 * Wraps a byte array as a value whose equality and hash follow its contents. The public factories
 * and toByteArray copy, so callers never share the held array.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;

/** An immutable sequence of bytes. */
public final class ByteString {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final ByteString EMPTY = new ByteString(new byte[0]);

    final byte[] data;

    ByteString(byte[] data) {
        // Keeps the array as given, without a copy, so callers in this package must not change it
        // afterwards.
        this.data = data;
    }

    public static ByteString of(byte... data) {
        return new ByteString(data.clone());
    }

    public static ByteString encodeUtf8(String s) {
        return new ByteString(s.getBytes(UTF_8));
    }

    public String utf8() {
        return new String(data, UTF_8);
    }

    public int size() {
        return data.length;
    }

    public byte getByte(int pos) {
        return data[pos];
    }

    public byte[] toByteArray() {
        return data.clone();
    }

    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        // Compares bounds by subtraction, which avoids overflow. For example, 5 bytes with offset
        // 3 and byteCount 3 gives 3 > 2, so the result is false without reading anything.
        if (offset < 0 || offset > data.length - byteCount || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }
        for (int i = 0; i < byteCount; i++) {
            if (data[offset + i] != other[otherOffset + i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ByteString && Arrays.equals(((ByteString) o).data, data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        // Shows only the length, not the bytes.
        return "[size=" + data.length + "]";
    }
}
