/*
 * Central lookup table for the image loader. The model loader registry finds the loaders for a
 * model. The load path cache maps a data, resource and transcode class triple to a decode path.
 * Rewinders let data be read again, and result encoders write decoded resources. Registration
 * methods return this for chaining; when nothing matches, a lookup returns null, falls back or
 * throws, depending on the method.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** What the loader can do: model loaders, load paths, rewinders and result encoders. */
public final class ImageRegistry {
    /**
     * Up to 20 Throwable lists are kept for reuse by the model loader registry.
     */
    private final ModelLoaderRegistry modelLoaderRegistry =
            new ModelLoaderRegistry(new Pools.SynchronizedPool<List<Throwable>>(20));
    private final EncoderRegistry resultEncoderRegistry = new EncoderRegistry();
    private final LoadPathCache loadPathCache = new LoadPathCache();
    /**
     * A concurrent map, so registration and lookup can run on different threads; the key is the
     * data class each factory reports.
     */
    private final Map<Class<?>, DataRewinder.Factory<?>> rewinders = new ConcurrentHashMap<>();

    @NonNull
    public ModelLoaderRegistry getModelLoaderRegistry() {
        return modelLoaderRegistry;
    }

    public <T> ImageRegistry registerRewinder(@NonNull DataRewinder.Factory<T> factory) {
        // Registering a second factory for the same data class replaces the first.
        rewinders.put(factory.getDataClass(), factory);
        return this;
    }

    public <T> ImageRegistry registerResultEncoder(@NonNull Class<T> resourceClass, @NonNull ResourceEncoder<T> encoder) {
        resultEncoderRegistry.register(resourceClass, encoder);
        return this;
    }

    public <Data, TResource, Transcode> ImageRegistry putLoadPath(@NonNull Class<Data> dataClass,
            @NonNull Class<TResource> resourceClass, @NonNull Class<Transcode> transcodeClass,
            @Nullable LoadPath<Data, TResource, Transcode> path) {
        loadPathCache.put(dataClass, resourceClass, transcodeClass, path);
        return this;
    }

    @Nullable
    public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> getLoadPath(@NonNull Class<Data> dataClass,
            @NonNull Class<TResource> resourceClass, @NonNull Class<Transcode> transcodeClass) {
        LoadPath<Data, TResource, Transcode> path = loadPathCache.get(dataClass, resourceClass, transcodeClass);
        // A path the cache reports as empty is returned as null, so callers only have to test for
        // null.
        return loadPathCache.isEmptyPath(path) ? null : path;
    }

    @NonNull
    public List<Class<?>> getRegisteredResourceClasses(@NonNull Class<?> modelClass, @NonNull Class<?> resourceClass,
            @NonNull Class<?> transcodeClass) {
        List<Class<?>> result = new ArrayList<>();
        for (Class<?> dataClass : modelLoaderRegistry.getDataClasses(modelClass)) {
            // Only resourceClass itself can ever be added, so the result is either empty or holds
            // that one class; for example, two data classes that both have paths still yield a
            // list of size one.
            if (getLoadPath(dataClass, resourceClass, transcodeClass) != null && !result.contains(resourceClass)) {
                result.add(resourceClass);
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public <Model> List<ModelLoader<Model, ?>> getModelLoaders(@NonNull Model model) {
        // Loaders are found by the model's runtime class and then filtered by handles(model), so a
        // loader can refuse particular values of a class it is registered for.
        List<ModelLoader<Model, ?>> all = modelLoaderRegistry.getAllModelLoaders((Class<Model>) model.getClass());
        List<ModelLoader<Model, ?>> result = new ArrayList<>(all.size());
        for (ModelLoader<Model, ?> loader : all) {
            if (loader.handles(model)) {
                result.add(loader);
            }
        }
        if (result.isEmpty()) {
            // Having no matching loader is an error here, not an empty list.
            throw new Loaders.NoModelLoaderException(model);
        }
        return Collections.unmodifiableList(result);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public <X> DataRewinder<X> getRewinder(@NonNull X data) {
        for (Map.Entry<Class<?>, DataRewinder.Factory<?>> entry : rewinders.entrySet()) {
            // A factory matches when its class is the data's class or a supertype of it; for
            // example, one registered for InputStream serves a FileInputStream.
            if (entry.getKey().isAssignableFrom(data.getClass())) {
                return ((DataRewinder.Factory<X>) entry.getValue()).build(data);
            }
        }
        final X held = data;
        // With no matching factory, the fallback rewinder returns the same object and has nothing
        // to clean up.
        return new DataRewinder<X>() {
            @NonNull
            @Override
            public X rewindAndGet() {
                return held;
            }

            @Override
            public void cleanup() {
            }
        };
    }

    public boolean isResourceEncoderAvailable(@NonNull Resource<?> resource) {
        // Looks up by the resource's class, the same lookup getResultEncoder uses.
        return resultEncoderRegistry.get(resource.getResourceClass()) != null;
    }

    @NonNull
    public <Z> ResourceEncoder<Z> getResultEncoder(@NonNull Resource<Z> resource) {
        ResourceEncoder<Z> encoder = resultEncoderRegistry.get(resource.getResourceClass());
        if (encoder != null) {
            return encoder;
        }
        // A missing encoder is an error here; callers can check isResourceEncoderAvailable first
        // to avoid it.
        throw new IllegalStateException("No result encoder for " + resource.getResourceClass());
    }
}
