package unnamed;

import android.support.annotation.NonNull;

/** A loaded image (or other decoded value) with its size, released with recycle. */
public interface Resource<Z> {
    @NonNull
    Class<Z> getResourceClass();

    @NonNull
    Z get();

    int getSize();

    void recycle();
}
