package unnamed;

import android.support.annotation.NonNull;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads an {@link java.io.InputStream} from a {@link java.net.URL}.
 *
 * <p>This class wraps another {@link ModelLoader} that handles {@link GlideUrl GlideUrls}.</p>
 *
 * @see UrlModelLoader.UrlModelLoaderFactory
 */
public class UrlModelLoader implements ModelLoader<URL, InputStream> {
    private final ModelLoader<GlideUrl, InputStream> wrappedLoader;

    public UrlModelLoader(ModelLoader<GlideUrl, InputStream> concreteLoader) {
        wrappedLoader = concreteLoader;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull URL model, int width, int height,
                                               @NonNull Options options) {
        // Each call wraps the URL in a new GlideUrl. Sizing and options pass through unchanged.
        return wrappedLoader.buildLoadData(new GlideUrl(model), width, height, options);
    }

    @Override
    public boolean handles(@NonNull URL url) {
        // Every URL is accepted here. Whether it can actually load is left to the wrapped loader.
        return true;
    }

    /**
     * Factory for loading {@link InputStream}s from {@link URL}s.
     */
    public static class UrlModelLoaderFactory implements ModelLoaderFactory<URL, InputStream> {
        @Override
        @NonNull
        public ModelLoader<URL, InputStream> build(ModelLoaderRegistry multiFactory) {
            // The wrapped loader is whatever the registry provides for GlideUrl to InputStream.
            return new UrlModelLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        /**
         * Nothing is held, so there is nothing to release.
         */
        @Override
        public void release() {
            // Do nothing.
        }
    }
}
