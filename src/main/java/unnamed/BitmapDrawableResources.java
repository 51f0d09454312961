/*
 * Static entry point that turns a bitmap resource into a drawable resource by handing both
 * arguments to BitmapDrawableResource.obtain.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** Wraps bitmap resources as BitmapDrawable resources. */
public final class BitmapDrawableResources {
    private BitmapDrawableResources() {
    }

    @Nullable
    public static Resource<BitmapDrawable> obtain(@NonNull Resources resources, @Nullable Resource<Bitmap> bitmapResource) {
        // Null in gives null out.
        return BitmapDrawableResource.obtain(resources, bitmapResource);
    }
}
