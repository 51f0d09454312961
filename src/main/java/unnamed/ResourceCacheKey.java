/*
 * Identifies a decoded and transformed resource in the disk cache. equals and hashCode cover the
 * source key, signature, width, height, transformation, decoded class and options, and
 * updateDiskCacheKey feeds the same parts into a digest.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/** Key of a transformed result in the disk cache: source, signature, size, transformation, class, options. */
final class ResourceCacheKey implements Key {
    private final ArrayPool arrayPool;
    private final Key sourceKey;
    private final Key signature;
    private final int width;
    private final int height;
    private final Class<?> decodedResourceClass;
    private final Options options;
    @Nullable
    private final ResourceTransformation<?> transformation;

    ResourceCacheKey(ArrayPool arrayPool, Key sourceKey, Key signature, int width, int height,
            @Nullable ResourceTransformation<?> appliedTransformation, Class<?> decodedResourceClass, Options options) {
        this.arrayPool = arrayPool;
        this.sourceKey = sourceKey;
        this.signature = signature;
        this.width = width;
        this.height = height;
        this.transformation = appliedTransformation;
        this.decodedResourceClass = decodedResourceClass;
        this.options = options;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ResourceCacheKey)) {
            return false;
        }
        ResourceCacheKey other = (ResourceCacheKey) o;
        // The transformation may be null, so it is compared null-safely; equality ignores the
        // array pool.
        return height == other.height && width == other.width
                && (transformation == null ? other.transformation == null : transformation.equals(other.transformation))
                && decodedResourceClass.equals(other.decodedResourceClass) && sourceKey.equals(other.sourceKey)
                && signature.equals(other.signature) && options.equals(other.options);
    }

    @Override
    public int hashCode() {
        int result = sourceKey.hashCode();
        result = 31 * result + signature.hashCode();
        result = 31 * result + width;
        result = 31 * result + height;
        // A null transformation adds no term at all; two equal keys both have null here, so they
        // still hash alike.
        if (transformation != null) {
            result = 31 * result + transformation.hashCode();
        }
        result = 31 * result + decodedResourceClass.hashCode();
        result = 31 * result + options.hashCode();
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // ByteBuffer writes big-endian, so width 100 and height 200 become the bytes 00 00 00 64
        // 00 00 00 C8.
        byte[] dimensions = ByteBuffer.allocate(8).putInt(width).putInt(height).array();
        // The order of updates decides the digest: reordering them, or adding a part, changes
        // every key and leaves existing cache entries unreachable.
        signature.updateDiskCacheKey(messageDigest);
        sourceKey.updateDiskCacheKey(messageDigest);
        messageDigest.update(dimensions);
        if (transformation != null) {
            transformation.updateDiskCacheKey(messageDigest);
        }
        options.updateDiskCacheKey(messageDigest);
        // The class is fed by its name, encoded with CHARSET.
        messageDigest.update(decodedResourceClass.getName().getBytes(CHARSET));
    }
}
