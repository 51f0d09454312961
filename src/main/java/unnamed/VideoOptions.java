/*
 * Static holder of the TARGET_FRAME decoding option, which Option.disk creates with a default of
 * -1 and a key updater that adds the option's key bytes and its value to a digest.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/** Options of video frame decoding. */
public final class VideoOptions {
    private VideoOptions() {
    }

    /** Time of the frame to decode, in microseconds; -1 means any frame. */
    public static final Option<Long> TARGET_FRAME = Option.disk("unnamed.VideoOptions.TargetFrame", -1L,
            new Option.CacheKeyUpdater<Long>() {
                // An eight-byte scratch buffer that every update call shares, which is why it is
                // locked below.
                private final ByteBuffer buffer = ByteBuffer.allocate(Long.SIZE / Byte.SIZE);

                @Override
                public void update(@NonNull byte[] keyBytes, @NonNull Long value, @NonNull MessageDigest messageDigest) {
                    messageDigest.update(keyBytes);
                    synchronized (buffer) {
                        // Rewinding lets the buffer be reused. The digest receives the key bytes
                        // and then the value's eight big-endian bytes, e.g. 1000000 adds 00 00 00
                        // 00 00 0F 42 40.
                        buffer.position(0);
                        messageDigest.update(buffer.putLong(value).array());
                    }
                }
            });
}
