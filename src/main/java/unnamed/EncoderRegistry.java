/*
 * Keeps encoders in registration order and returns the first one whose class covers the asked
 * type; both calls lock the registry instance.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A class for associating {@link ResourceEncoder}s with the types they encode and providing those
 * encoders.
 */
public class EncoderRegistry {
    private final List<Entry<?>> encoders = new ArrayList<>();

    /**
     * 뒤에 append 된다.
     */
    public synchronized <T> void register(@NonNull Class<T> dataClass, @NonNull ResourceEncoder<T> encoder) {
        // Duplicates are kept, but a later entry for a class that is already covered is never
        // reached by get.
        encoders.add(new Entry<>(dataClass, encoder));
    }

    @SuppressWarnings({"unchecked", "SynchronizeOnNonFinalField"})
    @Nullable
    public synchronized <T> ResourceEncoder<T> get(@NonNull Class<T> dataClass) {
        int size = encoders.size();
        // First match wins: after registering Object then Bitmap, get(Bitmap.class) returns the
        // Object encoder; no match gives null.
        for (int i = 0; i < size; i++) {
            Entry<?> entry = encoders.get(i);
            if (entry.handles(dataClass)) {
                return (ResourceEncoder<T>) entry.encoder;
            }
        }
        return null;
    }

    private static final class Entry<T> {
        private final Class<T> entryClass;
        final ResourceEncoder<T> encoder;

        Entry(@NonNull Class<T> dataClass, @NonNull ResourceEncoder<T> encoder) {
            this.entryClass = dataClass;
            this.encoder = encoder;
        }

        boolean handles(@NonNull Class<?> dataClass) {

            // True for the same class or any subclass of the registered one.
            return entryClass.isAssignableFrom(dataClass);
        }
    }
}
