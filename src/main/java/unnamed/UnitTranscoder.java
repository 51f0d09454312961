/*
 * Acts as the identity transcoder: the resource it is given is the resource it returns. One shared
 * instance serves all resource types.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** Passes a resource through unchanged. */
public class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    /**
     * A single instance can serve every Z, because transcode never looks at the resource type.
     */
    private static final UnitTranscoder<?> UNIT_TRANSCODER = new UnitTranscoder<Object>();

    @SuppressWarnings("unchecked")
    public static <Z> ResourceTranscoder<Z, Z> get() {
        return (ResourceTranscoder<Z, Z>) UNIT_TRANSCODER;
    }
    @Nullable
    @Override
    public Resource<Z> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options) {
        // Returns the same resource object, so its ownership and recycling stay with the caller.
        return toTranscode;
    }
}
