/*
 * Wraps a bitmap resource so it can be used as a BitmapDrawable resource. Size, recycling and draw
 * preparation all go to the wrapped bitmap resource; only the drawable itself is built here,
 * against the given Resources.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** A bitmap resource shown as a BitmapDrawable; recycling recycles the bitmap resource. */
public final class BitmapDrawableResource implements Resource<BitmapDrawable>, Initializable {
    private final Resources resources;
    private final Resource<Bitmap> bitmapResource;

    private BitmapDrawableResource(@NonNull Resources resources, @NonNull Resource<Bitmap> bitmapResource) {
        this.resources = MediaUtils.checkNotNull(resources);
        this.bitmapResource = MediaUtils.checkNotNull(bitmapResource);
    }

    @Nullable
    public static Resource<BitmapDrawable> obtain(@NonNull Resources resources, @Nullable Resource<Bitmap> bitmapResource) {
        // A null bitmap resource gives null instead of a wrapper, so callers can pass a failed
        // decode straight through.
        return bitmapResource == null ? null : new BitmapDrawableResource(resources, bitmapResource);
    }

    @NonNull
    @Override
    public Class<BitmapDrawable> getResourceClass() {
        return BitmapDrawable.class;
    }

    @NonNull
    @Override
    public BitmapDrawable get() {
        // Builds a new drawable on every call, and each one shows the same bitmap.
        return new BitmapDrawable(resources, bitmapResource.get());
    }

    @Override
    public int getSize() {
        return bitmapResource.getSize();
    }

    @Override
    public void recycle() {
        bitmapResource.recycle();
    }

    @Override
    public void prepareToDraw2() {
        // Forwarded only when the wrapped resource supports it; otherwise nothing happens.
        if (bitmapResource instanceof Initializable) {
            ((Initializable) bitmapResource).prepareToDraw2();
        }
    }
}
