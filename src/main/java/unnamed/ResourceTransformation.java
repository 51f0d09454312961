package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

/** Applies a transformation to a resource. */
public interface ResourceTransformation<T> extends Key {

  /** Transforms the given Resource and returns the transformed Resource. */
  @NonNull
  Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight);
}
