package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

/**
 * A base class for {@link ResourceTransformation}s on {@link android.graphics.Bitmap}s.
 */

public abstract class BitmapTransformation implements ResourceTransformation<Bitmap> {

    /**
     * Provides subclasses with access to {@link BitmapPool} to obtain and return {@link Bitmap}s.
     *
     * @param pool        A {@link BitmapPool} for the bitmaps used in this transformation.
     * @param toTransform The {@link Bitmap} to transform.
     * @param outWidth    The target width, or the bitmap's own width for Target.SIZE_ORIGINAL.
     * @param outHeight   The target height, or the bitmap's own height for Target.SIZE_ORIGINAL.
     */
    protected abstract Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                                        int outWidth, int outHeight);

    /**
     * {@inheritDoc}
     */
    @Override
    @NonNull
    public final Resource<Bitmap> transform(@NonNull Context context,
                                            @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        // Integer.MIN_VALUE is the Target.SIZE_ORIGINAL marker; sizes that pass this check are
        // replaced by the bitmap's own size before the subclass runs.
        if (!Factories.isValidSize(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth
                    + " or height: " + outHeight
                    + " less than or equal to zero" + " and not Target.SIZE_ORIGINAL");
        }
        BitmapPool bitmapPool = GlideApp.get(context).getBitmapPool();
        Bitmap toTransform = resource.get();
        // For example, with an original-size request on a 640x480 bitmap, the subclass receives
        // 640 and 480 rather than the marker value.
        int targetWidth = outWidth == Integer.MIN_VALUE ? toTransform.getWidth() : outWidth;
        int targetHeight = outHeight == Integer.MIN_VALUE ? toTransform.getHeight() : outHeight;

        Bitmap transformed = transform(bitmapPool, toTransform, targetWidth, targetHeight);

        final Resource<Bitmap> result;
        // If the subclass hands back the input bitmap, the original resource is returned as is, so
        // the same bitmap is not wrapped in a second pool-backed resource.
        if (toTransform.equals(transformed)) {
            result = resource;
        } else {
            result = BitmapResource.create(transformed, bitmapPool);
        }

        return result;
    }
}
