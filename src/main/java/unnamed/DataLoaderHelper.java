/*
 * Holds the parameters of one load request and answers the decode job's questions about it by
 * querying the Glide registry. init stores the request, the getters read it back, and clear drops
 * the references and resets the two lazy caches so the instance can serve another request. Load
 * data and source keys are built on first access and then returned from the same lists; source
 * keys are derived from load data, so both depend on the model, width, height and options given to
 * init. Registry-backed calls need a non-null glideContext, so they fail after clear until init
 * runs again.
 */
package unnamed;

import com.bumptech.glide.Priority;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class DataLoaderHelper<Transcode> {

    private Class<Transcode> transcodeClass;
    private final List<ModelLoader.LoadData<?>> loadDatas = new ArrayList<>();
    private final List<Key> sourceKeys = new ArrayList<>();
    private boolean loadDataListsReady;
    private boolean sourceKeysReady;
    private GlideContext glideContext;
    private Object model;
    private int width;
    private int height;
    private Class<?> dataClass;
    private DecodeJob.DiskCacheProvider callback;
    private Key signature;
    private Options options;
    private Map<Class<?>, ResourceTransformation<?>> transformations;
    private boolean isTransformationRequired;
    private boolean isMemoryCacheable;
    private Priority priority;
    private CacheStrategy diskCacheStrategy;

    ArrayPool getComponents() {
        return glideContext.getArrayPool();
    }

    /**
     * Only stores references and computes nothing, so clear must run between requests or the
     * cached load data and source keys from the previous request are returned. The unchecked cast
     * of transcodeClass relies on callers passing the type the helper was declared with.
     */
    @SuppressWarnings("unchecked")
    <R> void init(
            GlideContext glideContext,
            Object model,
            Key signature,
            int width,
            int height,
            CacheStrategy diskCacheStrategy,
            Class<?> dataClass,
            Class<R> transcodeClass,
            Priority priority,
            Options options,
            Map<Class<?>, ResourceTransformation<?>> transformations,
            boolean isTransformationRequired,
            boolean isMemoryCacheable,
            DecodeJob.DiskCacheProvider callback) {
        this.glideContext = glideContext;
        this.model = model;
        this.signature = signature;
        this.width = width;
        this.height = height;
        this.diskCacheStrategy = diskCacheStrategy;
        this.dataClass = dataClass;
        this.callback = callback;
        this.transcodeClass = (Class<Transcode>) transcodeClass;
        this.priority = priority;
        this.options = options;
        this.transformations = transformations;
        this.isTransformationRequired = isTransformationRequired;
        this.isMemoryCacheable = isMemoryCacheable;
    }

    boolean hasResourceEncoder(Resource<?> resource) {
        return glideContext.getRegistry().isResourceEncoderAvailable(resource);
    }

    /**
     * Resetting both ready flags makes the next getLoadData or getSourceKeys rebuild from the new
     * request.
     */
    void clear() {
        glideContext = null;
        model = null;
        signature = null;
        dataClass = null;
        transcodeClass = null;
        options = null;
        priority = null;
        transformations = null;
        diskCacheStrategy = null;

        loadDatas.clear();
        loadDataListsReady = false;
        sourceKeys.clear();
        sourceKeysReady = false;
    }

    <Data> LoadPath<Data, ?, Transcode> getLoadPath(Class<Data> dataClass) {
        // Looks up a path from the given data class through the resource class set by init to the
        // transcode class; hasLoadPath treats a null result as no path.
        return glideContext.getRegistry().getLoadPath(dataClass, this.dataClass, transcodeClass);
    }

    @SuppressWarnings("unchecked")
    <Z> ResourceTransformation<Z> getTransformation(Class<Z> resourceClass) {
        ResourceTransformation<Z> result = (ResourceTransformation<Z>) transformations.get(resourceClass);
        if (result == null) {
            // With no exact match, the first entry whose key is a supertype of resourceClass wins,
            // in the map's iteration order; e.g. a single entry keyed by Object.class is returned
            // for any resource class.
            for (
                    Map.Entry<
                            Class<?>,
                            ResourceTransformation<?>
                            > entry :
                    transformations.entrySet()) {
                if (entry.getKey().isAssignableFrom(resourceClass)) {
                    result = (ResourceTransformation<Z>) entry.getValue();
                    break;
                }
            }
        }

        // Throws only when the map is empty and a transformation is required; a non-empty map
        // without a match, or an optional request, falls back to the identity transformation.
        if (result == null) {
            if (transformations.isEmpty() && isTransformationRequired) {
                throw new IllegalArgumentException(
                        "Missing transformation for " + resourceClass + ". If you wish to"
                                + " ignore unknown resource types, use the optional transformation methods.");
            } else {
                return (ResourceTransformation<Z>) IdentityTransformation.get();
            }
        }
        return result;
    }

    int getHeight() {
        return height;
    }

    Options getOptions() {
        return options;
    }

    Priority getPriority() {
        return priority;
    }

    Key getSignature() {
        return signature;
    }

    int getWidth() {
        return width;
    }

    boolean hasLoadPath(Class<?> dataClass) {
        return getLoadPath(dataClass) != null;
    }

    /**
     * Collects each load data's source key and then its alternate keys, keeping first-seen order
     * and skipping duplicates by equals; e.g. loads with key A plus alternate B and key A plus
     * alternate C give [A, B, C].
     */
    List<Key> getSourceKeys() {
        if (!sourceKeysReady) {
            // The flag is set before building, so the list is cached until clear even if it comes
            // out empty.
            sourceKeysReady = true;
            sourceKeys.clear();
            List<ModelLoader.LoadData<?>> loadData = getLoadData();
            //noinspection ForLoopReplaceableByForEach
            for (int i = 0, size = loadData.size(); i < size; i++) {
                ModelLoader.LoadData<?> data = loadData.get(i);
                if (!sourceKeys.contains(data.sourceKey)) {
                    sourceKeys.add(data.sourceKey);
                }
                for (int j = 0; j < data.alternateKeys.size(); j++) {
                    if (!sourceKeys.contains(data.alternateKeys.get(j))) {
                        sourceKeys.add(data.alternateKeys.get(j));
                    }
                }
            }
        }
        return sourceKeys;
    }

    DiskCache getDiskCache() {
        // The callback must be an Engine.LazyDiskCacheProvider, or this cast throws
        // ClassCastException.
        return ((Engine.LazyDiskCacheProvider) callback).getDiskCache();
    }

    CacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    /**
     * Asks each model loader registered for the model to build load data for the request size and
     * options, dropping loaders that return null.
     */
    List<ModelLoader.LoadData<?>> getLoadData() {
        if (!loadDataListsReady) {
            loadDataListsReady = true;
            loadDatas.clear();
            List<ModelLoader<Object, ?>> modelLoaders = glideContext.getRegistry().getModelLoaders(model);
            //noinspection ForLoopReplaceableByForEach
            for (int i = 0, size = modelLoaders.size(); i < size; i++) {
                ModelLoader<Object, ?> modelLoader = modelLoaders.get(i);
                ModelLoader.LoadData<?> current =
                        modelLoader.buildLoadData(model, width, height, options);
                if (current != null) {
                    loadDatas.add(current);
                }
            }
        }
        return loadDatas;
    }

    List<Class<?>> getRegisteredResourceClasses() {
        // Needs a non-null model, since it reads model.getClass().
        return glideContext.getRegistry().getRegisteredResourceClasses(model.getClass(), dataClass, transcodeClass);
    }

    Class<?> getTranscodeClass() {
        return transcodeClass;
    }

    boolean isMemoryCacheable() {
        return isMemoryCacheable;
    }

    List<ModelLoader<File, ?>> getModelLoadersForFile(File file)
            throws Loaders.NoModelLoaderException {
        return glideContext.getRegistry().getModelLoaders(file);
    }

    <X> DataRewinder<X> getRewinder(X data) throws Loaders.NoRewinderException {
        return glideContext.getRegistry().getRewinder(data);
    }

    <Z> ResourceEncoder<Z> getResourceEncoder(Resource<Z> resource) {
        return glideContext.getRegistry().getResultEncoder(resource);
    }
}
