package unnamed;

import android.support.annotation.NonNull;

import java.io.File;

/** Writes a resource to a file of the disk cache. */
public interface ResourceEncoder<T> {
    @NonNull
    ResourceSource getEncodeStrategy(@NonNull Options options);

    boolean encode(@NonNull T data, @NonNull File file, @NonNull Options options);
}
