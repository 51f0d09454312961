/*
 * Keeps an ordered, synchronized list of transcoders that convert a data class into a resource
 * class. register appends an entry to the list. findTranscoder returns an identity transcoder when
 * no conversion is needed, otherwise the first matching entry in registration order, and throws
 * when nothing matches. findTranscodeClasses answers with a list and returns an empty one instead
 * of throwing.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {
    private final List<TranscoderEntry<?, ?>> transcoders = new ArrayList<>();

    public synchronized <Z, R> void register(@NonNull Class<Z> dataClass,
                                             @NonNull Class<R> resourceClass,
                                             @NonNull ResourceTranscoder<Z, R> transcoder) {
        // Duplicate or overlapping registrations are kept, and the earlier one wins in
        // findTranscoder.
        transcoders.add(new TranscoderEntry<>(dataClass, resourceClass, transcoder));
    }

    @NonNull
    @SuppressWarnings({"unchecked", "WeakerAccess"})
    public synchronized <Z, R> ResourceTranscoder<Z, R> findTranscoder(@NonNull Class<Z> dataClass,
                                                                       @NonNull Class<R> resourceClass) {
        // Example: a BitmapDrawable data class with a Drawable resource class takes this branch,
        // because Drawable is assignable from BitmapDrawable, and the identity UnitTranscoder
        // comes back without scanning the list.
        if (resourceClass.isAssignableFrom(dataClass)) {
            return (ResourceTranscoder<Z, R>) UnitTranscoder.get();
        }

        for (TranscoderEntry<?, ?> entry : transcoders) {
            if (entry.matches(dataClass, resourceClass)) {
                return (ResourceTranscoder<Z, R>) entry.transcoder;
            }
        }
        // An exception is thrown instead of returning null, which keeps the @NonNull return.
        throw new IllegalArgumentException(
            "No transcoder registered to transcode from " + dataClass + " to " + resourceClass);
    }

    @NonNull
    public synchronized <Z, R> List<Class<R>> findTranscodeClasses(@NonNull Class<Z> dataClass,
                                                                   @NonNull Class<R> resourceClass) {
        List<Class<R>> result = new ArrayList<>();

        if (resourceClass.isAssignableFrom(dataClass)) {
            result.add(resourceClass);
            return result;
        }

        for (TranscoderEntry<?, ?> entry : transcoders) {
            if (entry.matches(dataClass, resourceClass)) {
                // resourceClass is added once for each matching entry, so two matching entries
                // give a list of [R, R], and no match gives an empty list.
                result.add(resourceClass);
            }
        }
        return result;
    }

    private static final class TranscoderEntry<Z, R> {
        private final Class<Z> dataClass;
        private final Class<R> resourceClass;
        final ResourceTranscoder<Z, R> transcoder;

        TranscoderEntry(@NonNull Class<Z> dataClass, @NonNull Class<R> resourceClass,
                        @NonNull ResourceTranscoder<Z, R> transcoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.transcoder = transcoder;
        }

        public boolean matches(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
            // The entry's data class must be the requested one or a supertype of it, and the
            // requested resource class must be the entry's or a supertype of it. For example, an
            // entry registered for (Object, BitmapDrawable) matches a request for (Bitmap,
            // Drawable).
            return this.dataClass.isAssignableFrom(dataClass)
                && resourceClass.isAssignableFrom(this.resourceClass);
        }
    }
}
