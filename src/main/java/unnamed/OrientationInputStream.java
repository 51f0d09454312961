/*
 * Serves the first SEGMENT_START bytes of the wrapped stream, then the EXIF_SEGMENT table bytes
 * except its last, then the orientation byte in place of that last byte, then the rest of the
 * wrapped stream. position counts the bytes served and picks which of these ranges the next read
 * comes from. mark and reset throw because position cannot be rewound.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A JPEG stream whose EXIF orientation is replaced: an APP1 segment with only the given
 * orientation is put in right after the start-of-image marker.
 */
final class OrientationInputStream extends FilterInputStream {
    private static final byte[] EXIF_SEGMENT = new byte[] {
            (byte) 0xFF, (byte) 0xE1, 0x00, 0x1C, 0x45, 0x78, 0x69, 0x66, 0x00, 0x00, 0x4D, 0x4D, 0x00, 0x00, 0x00,
            0x08, 0x00, 0x01, 0x01, 0x12, 0x00, 0x02, 0x00, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00, 0x00 };
    private static final int SEGMENT_START = 2;
    /**
     * Stream index of the inserted orientation byte; table bytes fill indices SEGMENT_START up to
     * one before it.
     */
    private static final int ORIENTATION_POSITION = EXIF_SEGMENT.length + SEGMENT_START - 1;

    private final byte orientation;
    private int position;

    OrientationInputStream(InputStream in, int orientation) {
        super(in);
        // Only -1 through 8 are accepted, and the value is stored as a byte.
        if (orientation < -1 || orientation > 8) {
            throw new IllegalArgumentException("Cannot add invalid orientation: " + orientation);
        }
        this.orientation = (byte) orientation;
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public void mark(int readLimit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int read() throws IOException {
        int result;
        if (position < SEGMENT_START || position > ORIENTATION_POSITION) {
            result = super.read();
        } else if (position == ORIENTATION_POSITION) {
            result = orientation;
        } else {
            result = EXIF_SEGMENT[position - SEGMENT_START] & 0xFF;
        }
        if (result != -1) {
            position++;
        }
        return result;
    }

    @Override
    public int read(@NonNull byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int read;
        if (position > ORIENTATION_POSITION) {
            read = super.read(buffer, byteOffset, byteCount);
        } else if (position == ORIENTATION_POSITION) {
            buffer[byteOffset] = orientation;
            read = 1;
        } else if (position < SEGMENT_START) {
            // Reads at most up to SEGMENT_START, so the inserted bytes start at the next call.
            read = super.read(buffer, byteOffset, SEGMENT_START - position);
        } else {
            // Copies table bytes up to but not including ORIENTATION_POSITION, so the orientation
            // byte comes alone on a later call. For example, at position SEGMENT_START with a
            // large buffer, one call returns every table byte but the last.
            read = Math.min(ORIENTATION_POSITION - position, byteCount);
            System.arraycopy(EXIF_SEGMENT, position - SEGMENT_START, buffer, byteOffset, read);
        }
        if (read > 0) {
            position += read;
        }
        return read;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long skipped = super.skip(byteCount);
        if (skipped > 0) {
            position += (int) skipped;
        }
        return skipped;
    }

    @Override
    public void reset() throws IOException {
        throw new UnsupportedOperationException();
    }
}
