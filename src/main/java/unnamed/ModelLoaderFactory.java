/*
 * Builds a ModelLoader from the registry it is given, and can be released.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface ModelLoaderFactory<T, Y> {

    @NonNull
    ModelLoader<T, Y> build(@NonNull ModelLoaderRegistry multiFactory);

    void release();
}
