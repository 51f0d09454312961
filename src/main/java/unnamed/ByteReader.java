/*
 * Declares a single read into a range of a byte array that reports failure as a ReadException.
 */
package unnamed;

public interface ByteReader {
    int read(byte[] buffer, int offset, int length) throws ReadException;
}
