/*
 * Adapts Glide's pools to the decoder's allocation callback. Bitmaps are always taken from and
 * returned to the BitmapPool. Byte and int arrays go through the array pool when one was supplied;
 * otherwise they are allocated fresh on each request and dropped on release.
 */
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Supplies bitmaps and arrays to the decoder from the bitmap pool and, when present, the array pool.
 */
public final class BitmapAllocator implements BitmapDecoder.DecodeCallback {

    private final BitmapPool bitmapPool;
    /**
     * Null means arrays are not pooled at all.
     */
    @Nullable private final ArrayPool arrayPool;

    @SuppressWarnings("WeakerAccess")
    public BitmapAllocator(BitmapPool bitmapPool, @Nullable ArrayPool arrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
    }

    @Override
    public void releaseBitmap(@NonNull Bitmap bitmap) {
        bitmapPool.put(bitmap);
    }

    @NonNull
    @Override
    public Bitmap obtainBitmap(int width, int height, @NonNull Bitmap.Config config) {
        // The pool hands back a reused bitmap of matching size and config, or a new one when none
        // is available.
        return bitmapPool.get(width, height, config);
    }

    @NonNull
    @Override
    public byte[] obtainByteArray(int size) {
        if (arrayPool == null){
            return new byte[size];
        } else {
            // Requires the supplied pool to be an LruArrayPool; any other ArrayPool type throws
            // ClassCastException here and in the other array methods.
            return ((LruArrayPool) arrayPool).get(size, byte[].class);
        }
    }

    @Override
    public void releaseByteArray(@NonNull byte[] bytes) {
        if (arrayPool == null) {
            // With no pool the array is not kept and is left for garbage collection.
            return;
        }
        ((LruArrayPool) arrayPool).put(bytes);
    }

    @NonNull
    @Override
    public int[] obtainIntArray(int size) {
        if (arrayPool == null){
            return new int[size];
        } else {
            return ((LruArrayPool) arrayPool).get(size,int[].class);
        }
    }

    @Override
    public void releaseIntArray(@NonNull int[] array) {
        if (arrayPool == null) {
            return;
        }
        ((LruArrayPool) arrayPool).put(array);
    }
}
