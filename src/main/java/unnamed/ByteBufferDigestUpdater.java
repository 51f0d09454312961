/*
 * Feeds an Integer option value into a cache-key digest: the key bytes first, then the value's
 * four bytes.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

class ByteBufferDigestUpdater implements Option.CacheKeyUpdater<Integer> {

    /**
     * Four bytes, the size of one int, reused on every call.
     */
    private final ByteBuffer buffer = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE);

    @Override
    public void update(@NonNull byte[] keyBytes, @NonNull Integer value, @NonNull MessageDigest messageDigest) {
        // With a null value nothing is written, not even the key bytes.
        if (value == null) {
            return;
        }
        messageDigest.update(keyBytes);
        // The buffer is shared across calls, so writes to it are serialized.
        synchronized (this.buffer) {
            // Rewinds so putInt writes at index 0. In the default big-endian order, 1 becomes 00
            // 00 00 01.
            this.buffer.position(0);
            messageDigest.update(this.buffer.putInt(value.intValue()).array());
        }
    }
}
