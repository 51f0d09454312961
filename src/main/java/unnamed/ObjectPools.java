package unnamed;

import android.support.annotation.NonNull;

/** Pieces of the object pools of the image loader. */
public final class ObjectPools {
    private ObjectPools() {
    }

    /** Makes a new pooled object when the pool is empty. */
    public interface Factory<T> {
        T create();
    }

    /** Clears a pooled object before it is reused. */
    public interface Resetter<T> {
        void reset(@NonNull T object);
    }
}
