/*
 * Glide bitmap transformation that scales an image by its aspect ratio to fit wholly inside the
 * requested width and height, using TransformationUtils.centerInside. Equality, hash code and disk
 * cache key all come from one fixed ID string, so every instance is interchangeable and they share
 * cached results.
 */
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import java.security.MessageDigest;

/**
 * 将图片以原宽高比整个的缩放到设置的宽高尺寸内
 */
public class CenterInsideTransform extends BitmapTransformation {

    private static final String ID = "com.bumptech.glide.load.resource.bitmap.CenterInside";
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterInsideTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.centerInside(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
