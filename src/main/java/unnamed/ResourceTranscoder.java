package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Converts a resource of one type into a resource of another type.
 *
 * @param <Z> The type to transform <em>from</em>.
 * @param <R> The type to transform <em>to</em>.
 */
public interface ResourceTranscoder<Z, R> {
    /**
     * Transforms a resource of type Z into a resource of type R.
     *
     * @return The transformed resource, or null.
     */
    @Nullable
    Resource<R> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options);
}
