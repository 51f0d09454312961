package unnamed;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

/** Pieces of the bitmap decoder. */
public final class BitmapDecoder {
    private BitmapDecoder() {
    }

    /** Where a decoder gets and returns its bitmaps and buffers. */
    public interface DecodeCallback {
        @NonNull
        Bitmap obtainBitmap(int width, int height, @NonNull Bitmap.Config config);

        void releaseBitmap(@NonNull Bitmap bitmap);

        @NonNull
        byte[] obtainByteArray(int size);

        void releaseByteArray(@NonNull byte[] bytes);

        @NonNull
        int[] obtainIntArray(int size);

        void releaseIntArray(@NonNull int[] array);
    }
}
