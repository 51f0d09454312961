/*
 * Byte sink that is also a NIO WritableByteChannel. Each write method returns a BufferedByteSink
 * so calls can be chained, and buffer() exposes the Buffer the sink works with. Callers choose
 * when to call emit() or flush(); every write and both of those methods may throw IOException.
 */
package unnamed;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

public interface BufferedByteSink extends Sink, WritableByteChannel {
    BufferedByteSink writeDecimalLong(long value) throws IOException;

    BufferedByteSink emit() throws IOException;

    BufferedByteSink writeFrom(ByteString bytes) throws IOException;

    Buffer buffer();

    @Override
    void flush() throws IOException;

    BufferedByteSink writeUtf8(String string) throws IOException;

    BufferedByteSink writeHexadecimalLong(long value) throws IOException;

    BufferedByteSink write(byte[] source) throws IOException;

    BufferedByteSink write(byte[] source, int offset, int length) throws IOException;

    BufferedByteSink writeByte(int toByte) throws IOException;

    BufferedByteSink writeInt(int reverseBytes) throws IOException;

    BufferedByteSink writeShort(int s) throws IOException;
}
