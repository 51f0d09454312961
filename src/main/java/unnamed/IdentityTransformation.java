package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import java.security.MessageDigest;

/**
 * A simple {@link ResourceTransformation} that does not transform the input {@link Resource} in any way.
 *
 * @param <T> The type of data contained in the {@link Resource}.
 */
public final class IdentityTransformation<T> implements ResourceTransformation<T> {
    /**
     * Stateless, so one instance is shared and get() can cast it to any T; transform returns its
     * input unchanged.
     */
    private static final ResourceTransformation<?> INSTANCE = new IdentityTransformation<>();

    @NonNull
    @SuppressWarnings("unchecked")
    public static <T> IdentityTransformation<T> get() {
        return (IdentityTransformation<T>) INSTANCE;
    }

    private IdentityTransformation() {
        // Do nothing.
    }

    /**
     * Contributes no bytes to the disk cache key digest.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }

    @NonNull
    @Override
    public Resource<T> transform(
            @NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight) {
        return resource;
    }
}
