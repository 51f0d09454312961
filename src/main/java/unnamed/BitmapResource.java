/*
 * Holds one decoded bitmap together with the pool it came from. Size is the bitmap's allocation,
 * and recycling hands the bitmap back to the pool for reuse.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/** A bitmap as a resource; recycling returns it to the pool. */
public class BitmapResource implements Resource<Bitmap>, Initializable {
    private final Bitmap bitmap;
    private final BitmapPool bitmapPool;

    public BitmapResource(@NonNull Bitmap bitmap, @NonNull BitmapPool bitmapPool) {
        this.bitmap = MediaUtils.checkNotNull(bitmap, "Bitmap must not be null");
        this.bitmapPool = MediaUtils.checkNotNull(bitmapPool, "BitmapPool must not be null");
    }

    @Nullable
    public static BitmapResource obtain(@Nullable Bitmap bitmap, @NonNull BitmapPool bitmapPool) {
        // Returns null for a null bitmap, so a missing decode result needs no separate check.
        return bitmap == null ? null : new BitmapResource(bitmap, bitmapPool);
    }

    @Nullable
    public static BitmapResource create(@Nullable Bitmap bitmap, @NonNull BitmapPool bitmapPool) {
        // Same as obtain.
        return obtain(bitmap, bitmapPool);
    }

    @NonNull
    @Override
    public Class<Bitmap> getResourceClass() {
        return Bitmap.class;
    }

    @NonNull
    @Override
    public Bitmap get() {
        return bitmap;
    }

    @Override
    public int getSize() {
        // Counts allocated bytes, which can exceed width times height times bytes per pixel when
        // the bitmap reuses a larger buffer.
        return bitmap.getAllocationByteCount();
    }

    @Override
    public void recycle() {
        // After this the pool may give the bitmap to another load, so values already returned by
        // get must no longer be drawn.
        bitmapPool.put(bitmap);
    }

    @Override
    public void prepareToDraw2() {
        bitmap.prepareToDraw();
    }
}
