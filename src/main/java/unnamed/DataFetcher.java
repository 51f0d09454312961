package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Loads data of type T. Results and failures arrive through DataCallback, not as return values.
 */
public interface DataFetcher<T> {

    void cancel();

    @NonNull
    Class<T> getDataClass();

    /**
     * Starts loading the data.
     *
     * @param callback receives the loaded data or the failure
     */
    void loadData(@NonNull DataKey priority, @NonNull DataCallback<? super T> callback);

    void cleanup();

    @NonNull
    DataSource getDataSource();

    interface DataCallback<T> {

        /**
         * data may be null even when loading succeeds.
         */
        void onDataReady(@Nullable T data);

        void onLoadFailed(@NonNull Exception e);
    }
}
