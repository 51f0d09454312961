/*
 * Turns a Drawable resource into bytes by picking a delegate transcoder from the drawable's
 * runtime type. The Bitmap path also needs the BitmapPool so the bitmap can be wrapped in a pooled
 * BitmapResource.
 */
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * An {@link ResourceTranscoder} that converts {@link android.graphics.drawable.Drawable}s
 * into byte arrays by delegating to either a {@link ResourceTranscoder} for {@link android.graphics.Bitmap}s
 * or {@link GifDrawable}s (depending on the type of {@link android.graphics.drawable.Drawable} in the
 * {@link Resource}).
 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {

    private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;
    private final BitmapPool bitmapPool;

    public DrawableBytesTranscoder(@NonNull BitmapPool bitmapPool,
                                   @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
                                   @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<Drawable> toTranscode, @NonNull Options options) {
        Drawable drawable = toTranscode.get();
        // BitmapDrawable is tested first, and its bitmap is wrapped by BitmapResource.obtain with
        // the shared pool before the bitmap transcoder sees it.
        if (drawable instanceof BitmapDrawable) {
            return bitmapTranscoder.transcode(
                    BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool), options);
        } else if (drawable instanceof GifDrawable) {
            // The raw cast passes the incoming resource on unchanged, which holds because the
            // instanceof check proved its content is a GifDrawable.
            return gifTranscoder.transcode((Resource) toTranscode, options);
        } else {
            // Any other Drawable type yields null, as the @Nullable return permits.
            return null;
        }
    }
}
