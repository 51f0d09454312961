/*
 * Supplies a load path for media-store video uris, and handles accepts only those uris.
 * buildLoadData returns a LoadData keyed by the uri, with a MediaStoreThumbFetcher, only for
 * mini-thumbnail dimensions and a TARGET_FRAME option of -1; otherwise it returns null. The nested
 * Factory creates a new loader on each build call from its Context.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.InputStream;

/**
 * Loads bytes from a video uri
 */

public class MediaStoreUriLoader implements ModelLoader<Uri, InputStream> {
    private final Context context;

    @Override
    @Nullable
    public ModelLoader.LoadData buildLoadData(@NonNull Uri model, int width, int height, @NonNull Options options) {
        if (MediaStoreUris.isMiniThumbnail(width, height)) {
            Long duration = options.get(VideoOptions.TARGET_FRAME);
            // A missing TARGET_FRAME option counts as not -1, so no load data is built.
            boolean shouldExtractDuration = duration != null && duration.longValue() == -1L;

            if (shouldExtractDuration) {
                return new LoadData(new ObjectKey(model),
                        MediaStoreThumbFetcher.forVideo(context, model));
            }
        }

        return null;
    }

    @Override
    public boolean handles(@NonNull Uri model) {
        return MediaStoreUris.isVideoUri(model);
    }

    public MediaStoreUriLoader(Context context) {
        // Only the application context is kept, not the context passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * Factory for {@link MediaStoreUriLoader}.
     */
    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
        private final Context context;

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(ModelLoaderRegistry registry) {
            return new MediaStoreUriLoader(context);
        }

        @Override
        public void release() {

        }

        public Factory(Context context) {
            this.context = context;
        }
    }
}
