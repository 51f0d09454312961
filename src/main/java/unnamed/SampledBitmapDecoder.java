/*
 * Decodes an image in two passes over one marked stream. The first pass reads only the bounds, the
 * second decodes the pixels at a power-of-two sample size, and the bitmap is then wrapped with the
 * pool.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/** Decodes image streams into bitmaps, sampled down to about the requested size. */
public class SampledBitmapDecoder {
    private final BitmapPool bitmapPool;

    public SampledBitmapDecoder(@NonNull BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    public boolean handles(@NonNull ByteBuffer source) {
        return true;
    }

    public boolean handles(@NonNull InputStream source) {
        return true;
    }

    @Nullable
    public Resource<Bitmap> decode(@NonNull InputStream source, int width, int height, @NonNull Options options)
            throws IOException {
        if (!source.markSupported()) {
            source = new java.io.BufferedInputStream(source);
        }
        // reset works only if the bounds pass read no more than this 5 MiB mark limit; beyond it,
        // a BufferedInputStream throws IOException on reset.
        source.mark(5 * 1024 * 1024);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(source, null, bounds);
        source.reset();
        int sample = 1;
        if (width > 0 && height > 0 && bounds.outWidth > 0 && bounds.outHeight > 0) {
            // Doubles while both halved sides still reach the request. For 4000x3000 asked at
            // 1000x700, the sample goes to 2, then 4 (1000x750), and stops before 8 because 500 <
            // 1000.
            while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeStream(source, null, decode);
        return BitmapResource.obtain(bitmap, bitmapPool);
    }
}
