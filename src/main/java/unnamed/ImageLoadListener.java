package unnamed;

import android.support.annotation.Nullable;

/**
 * Told how an image request ended. Returning true means the listener handled it and the target
 * is not updated.
 */
public interface ImageLoadListener<R> {
    boolean onLoadFailed(@Nullable LoadException e, Object model, Target3<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, Target3<R> target, DataSource dataSource, boolean isFirstResource);
}
