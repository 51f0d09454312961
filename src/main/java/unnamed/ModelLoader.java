/*
 * Contract for loaders: handles says whether a model can be served, and buildLoadData returns the
 * key and fetcher for a model at a given size, or null.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Collections;
import java.util.List;

public interface ModelLoader<Model, Data> {

    boolean handles(@NonNull Model model);

    @Nullable
    LoadData<Data> buildLoadData(@NonNull Model model, int width, int height, @NonNull Options options);

    /**
     * The constructor always sets alternateKeys to the immutable empty list and rejects a null
     * source key or fetcher through MediaUtils.checkNotNull.
     */
    class LoadData<Data> {
        public final Key sourceKey;
        public final List<Key> alternateKeys;
        public final DataFetcher<Data> fetcher;

        public LoadData(@NonNull Key sourceKey, @NonNull DataFetcher<Data> fetcher) {
            List<Key> alternateKeys = Collections.emptyList();
            MediaUtils.checkNotNull(sourceKey, "Argument must not be null");
            this.sourceKey = sourceKey;
            MediaUtils.checkNotNull(alternateKeys, "Argument must not be null");
            this.alternateKeys = alternateKeys;
            MediaUtils.checkNotNull(fetcher, "Argument must not be null");
            this.fetcher = fetcher;
        }

    }
}
