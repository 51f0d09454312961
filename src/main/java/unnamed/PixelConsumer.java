/*
 * Callback contract that receives pixels either as an input and output bitmap pair, or as a raw
 * buffer with its width and height.
 */
package unnamed;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public interface PixelConsumer {
    void consumeBitmaps(Bitmap inputBitmap, Bitmap outputBitmap);

    void consumeBuffer(ByteBuffer buffer, int width, int height);
}
