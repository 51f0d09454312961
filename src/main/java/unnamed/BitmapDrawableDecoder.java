package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;

import java.io.IOException;

/**
 * A decoder that converts and returns the {@link
 * Bitmap} decoded by the provided wrapped decoder as an {@link
 * BitmapDrawable} using the given
 * {@link Resources}.
 *
 * @param <DataType> The type of data that will be passed to the wrapped decoder to decode from.
 */
public class BitmapDrawableDecoder<DataType> implements ByteBufferCodec<DataType, BitmapDrawable> {
    private final Resources resources;
    private final ByteBufferCodec<DataType, Bitmap> bitmapDecoder;

    public BitmapDrawableDecoder(@NonNull Resources resources,
                          @NonNull ByteBufferCodec<DataType, Bitmap> decoder) {
        // Each argument is checked before it is stored, so a null fails at construction rather
        // than at the first decode.
        ActivityChecks.checkNotNull(resources, "Argument must not be null");
        this.resources = resources;
        ActivityChecks.checkNotNull(decoder, "Argument must not be null");
        this.bitmapDecoder = decoder;
    }

    @Override
    public boolean handles(@NonNull DataType source, @NonNull Options options) throws IOException {
        // This decoder accepts exactly the sources the wrapped decoder accepts.
        return bitmapDecoder.handles(source, options);
    }

    @Override
    public Resource<BitmapDrawable> decode(@NonNull DataType source, int width, int height,
                                           @NonNull Options options) throws IOException {
        // Size and options reach the wrapped decoder unchanged. Its bitmap resource is then
        // wrapped as a drawable using the stored resources.
        Resource<Bitmap> bitmapResource = bitmapDecoder.decode(source, width, height, options);
        return BitmapDrawableResource.obtain(resources, bitmapResource);
    }
}
