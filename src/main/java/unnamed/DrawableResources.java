package unnamed;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** Wraps a drawable as a resource that does not own it (recycle does nothing). */
public final class DrawableResources {
    private DrawableResources() {
    }

    @Nullable
    public static Resource<Drawable> wrap(@Nullable Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        return new NonOwnedDrawableResource(drawable);
    }

    static final class NonOwnedDrawableResource extends DrawableResource<Drawable> {
        NonOwnedDrawableResource(Drawable drawable) {
            super(drawable);
        }

        @NonNull
        @Override
        public Class getResourceClass() {
            return drawable.getClass();
        }

        @Override
        public int getSize() {
            return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
        }

        @Override
        public void recycle() {
            // not ours to release
        }
    }
}
