/*
 * Crops bitmaps into a circle for Glide by handing the work to TransformationUtils.circleCrop.
 * Equality, hash code and disk-cache key all come from one fixed identifier string, so every
 * instance counts as the same transformation when Glide caches results.
 */
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import java.security.MessageDigest;

public class CircleCrop extends BitmapTransformation {
    private static final byte[] ID_BYTES;

    public CircleCrop() {
    }

    /**
     * Every instance equals every other, which matches the constant hashCode below.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof CircleCrop;
    }

    @Override
    public int hashCode() {
        return "com.bumptech.glide.load.resource.bitmap.CircleCrop.1".hashCode();
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    /**
     * Writes the fixed ID bytes into the digest, so cached output of this crop is keyed apart from
     * other transformations.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    static {
        ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CircleCrop.1".getBytes(CHARSET);
    }
}
