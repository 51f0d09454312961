/*
 * Declares a cancellation contract, cancel and isCancelled, plus a nested listener for load
 * failures, ready resources and retries.
 */
package unnamed;

import android.support.annotation.Nullable;

interface Cancelable {

  void cancel();

  boolean isCancelled();

  interface RequestListener {
    void onLoadFailed(Key model, Exception e, DataFetcher<?> target, DataSource dataSource);

    void onResourceReady(Key entry, @Nullable Object item, DataFetcher<?> imageObserver, DataSource dataSource, Key key2);

    void onRetry();
  }
}
