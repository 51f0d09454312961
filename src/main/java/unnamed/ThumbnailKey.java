/*
 * Serves as a cache key for a filter thumbnail, identified only by its int id. The id feeds the
 * disk-cache digest and also decides equality and the hash code.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/** Cache signature of a filter thumbnail: its resource id. */
public final class ThumbnailKey implements Key {
    private final int thumbnailId;

    public ThumbnailKey(int thumbnailId) {
        this.thumbnailId = thumbnailId;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Feeds exactly 4 bytes in ByteBuffer's default big-endian order, so id 1 adds 00 00 00 01
        // to the digest.
        messageDigest.update(ByteBuffer.allocate(4).putInt(thumbnailId).array());
    }

    @Override
    public boolean equals(Object o) {
        // Compares only the id, matching hashCode, so two keys with the same id hit the same cache
        // entry.
        return o instanceof ThumbnailKey && ((ThumbnailKey) o).thumbnailId == thumbnailId;
    }

    @Override
    public int hashCode() {
        return thumbnailId;
    }

    @Override
    public String toString() {
        return "ThumbnailKey{" + thumbnailId + "}";
    }
}
