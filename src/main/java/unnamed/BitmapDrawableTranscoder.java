/*
 * Wraps a bitmap resource as a drawable resource tied to the given Resources; transcode ignores
 * its options and returns whatever BitmapDrawableResources.obtain gives.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * transcode a bitmap to a drawable resource
 */

public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    private final Resources resources;

    @Nullable
    @Override
    public Resource<BitmapDrawable> transcode(@NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
        return BitmapDrawableResources.obtain(resources, toTranscode);
    }

    public BitmapDrawableTranscoder(@NonNull Resources resources) {
        // Null resources are rejected here at construction, before any transcode call.
        MediaUtils.checkNotNull(resources, "Argument must not be null");
        this.resources = resources;
    }
}
