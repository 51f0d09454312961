/*
 * Looks up already processed results in the disk cache and starts loading the first usable one.
 * Each call to isCancelled walks pairs of source key and registered resource class. For each pair
 * it builds a cache key from the request's size, signature, transformation and options, then asks
 * the disk cache for a file. For a found file it tries the file's model loaders in order until one
 * gives a fetcher with a load path, and starts it with this object as callback. The index fields
 * persist, so a later call resumes where the last one stopped.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.io.File;
import java.util.List;

/**
 * 디스크 캐시에 접근해서 가공된 bitmap을 가져오는 객체
 */
class DiskCacheFetcher implements Cancelable, DataFetcher.DataCallback<Object> {

    private final LoadDataHelper<?> helper;
    private final Cancelable.RequestListener callback;
    // loop 상태를 저장한다.
    private int listIndex;
    /**
     * Starts at -1 so the first increment selects resource class 0.
     */
    private int sourceIndex = -1;
    private DataKey currentModel;
    private ResourceCacheKey cacheKey;
    private List<ModelLoader<File, ?>> modelLoaders;
    private int loaderIndex;
    private volatile ModelLoader.LoadData<?> loadData;
    private File cacheFile;

    DiskCacheFetcher(LoadDataHelper<?> helper,
                      Cancelable.RequestListener callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public boolean isCancelled() {
        List<DataKey> drivenCacheKeys = helper.getSourceKeys();
        if (drivenCacheKeys.isEmpty()) {
            return false;
        }

        List<Class<?>> resourceClasses = helper.getRegisteredResourceClasses();
        if (resourceClasses.isEmpty()) {
            if (File.class.equals(helper.getTranscodeClass())) {
                return false;
            }
        }

        // Pairs advance class first, then key: with 2 keys and 3 classes the order is (0,0),
        // (0,1), (0,2), (1,0), (1,1), (1,2). The loop ends only on a cached file with loaders
        // left, or returns false when the keys run out.
        while (modelLoaders == null || !(loaderIndex < modelLoaders.size())) {
            sourceIndex++;
            if (sourceIndex >= resourceClasses.size()) {
                //drivenCacheKeys 가 아니면 그대로 fail
                listIndex++;
                if (listIndex >= drivenCacheKeys.size()) {
                    return false;
                }
                //다음 key 로 넘어가면 index 는 다시 0 셋팅.
                sourceIndex = 0;
            }

            //drivenCacheKey -> ResourceClass -> ResourceCacheKey -> cacheFile(.File) -> .File에 접근하는 modelLoaders
            DataKey sourceId = drivenCacheKeys.get(listIndex);//drivenCacheKey
            Class<?> resourceClass = resourceClasses.get(sourceIndex);// register 에 있는 resourceClass
            ResourceTransformation<?> transformation = helper.getTransformation(resourceClass);
            cacheKey = new ResourceCacheKey(helper.getComponents(), sourceId, helper.getSignature(), helper.getWidth(), helper
                    .getHeight(), transformation, resourceClass, helper.getOptions());
            cacheFile = helper.getDiskCache().get(cacheKey);
            if (cacheFile != null) {
                currentModel = sourceId;
                modelLoaders = helper.getModelLoadersForFile(cacheFile);
                loaderIndex = 0;
            }
        }

        loadData = null;
        boolean started = false;
        // loaderIndex is bumped before the check, so a loader that builds no data or has no load
        // path is skipped for good.
        while (!started && hasNextModelLoader()) {
            loadData = modelLoaders.get(loaderIndex++).buildLoadData(cacheFile,
                    helper.getWidth(), helper.getHeight(), helper.getOptions());
            if (loadData != null && helper.hasLoadPath(loadData.fetcher.getDataClass())) {
                started = true;
                loadData.fetcher.loadData(helper.getPriority(), this);
            }
        }
        return started;
    }

    private boolean hasNextModelLoader() {
        return loaderIndex < modelLoaders.size();
    }


    @Override
    public void onDataReady(Object data) {
        callback.onResourceReady(currentModel, data, loadData.fetcher, DataSource.RESOURCE_DISK_CACHE, cacheKey);
    }

    @Override
    public void onLoadFailed(@NonNull Exception e) {
        callback.onLoadFailed(cacheKey, e, loadData.fetcher, DataSource.RESOURCE_DISK_CACHE);
    }

    @Override
    public void cancel() {
        // Reads the volatile field once so the null check and the cancel act on the same load.
        ModelLoader.LoadData<?> local = loadData;
        if (local != null) {
            local.fetcher.cancel();
        }
    }


}
