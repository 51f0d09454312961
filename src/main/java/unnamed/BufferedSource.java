/*
 * Declares reads over a buffered byte source that is also a ReadableByteChannel. It gives access
 * to the underlying Buffer and checks for exhaustion or the presence of a byte count. It also
 * reads fixed-width numbers, byte arrays, strings and ByteStrings, and can search for a byte,
 * compare a range, drain into a Sink, skip bytes and expose an InputStream view.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends Source, ReadableByteChannel {
    Buffer buffer();

    boolean exhausted() throws IOException;

    void require(long byteCount) throws IOException;

    boolean request(long byteCount) throws IOException;

    byte readByte() throws IOException;

    short readShort() throws IOException;

    int readInt() throws IOException;

    short readShortLe() throws IOException;

    int readIntLe() throws IOException;

    long Ua() throws IOException;

    long ne() throws IOException;

    String Gc() throws IOException;

    byte[] readByteArray() throws IOException;

    byte[] readByteArray(long byteCount) throws IOException;

    String o(long byteCount) throws IOException;

    void readFully(byte[] sink) throws IOException;

    String readString(Charset charset) throws IOException;

    long indexOf(byte b) throws IOException;

    ByteString readByteString(long byteCount) throws IOException;

    boolean rangeEquals(long offset, ByteString bytes) throws IOException;

    long readAll(Sink sink) throws IOException;

    void skip(long byteCount) throws IOException;

    public InputStream inputStream();
}
