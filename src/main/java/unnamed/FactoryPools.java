package unnamed;

import android.support.annotation.NonNull;

/** Pieces of the object pools of the image loader. */
public final class FactoryPools {
    private FactoryPools() {
    }

    /** Clears a pooled object before it is reused. */
    public interface Resetter<T> {
        void reset(@NonNull T object);
    }
}
