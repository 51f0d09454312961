package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.File;
import java.util.List;

/** What a disk-cache fetcher needs to know about the load it works for. */
public interface LoadDataHelper<Transcode> {
    List<DataKey> getSourceKeys();

    List<Class<?>> getRegisteredResourceClasses();

    Class<?> getTranscodeClass();

    <Z> ResourceTransformation<Z> getTransformation(Class<Z> resourceClass);

    ArrayPool getComponents();

    Key getSignature();

    int getWidth();

    int getHeight();

    Options getOptions();

    DiskCache getDiskCache();

    List<ModelLoader<File, ?>> getModelLoadersForFile(File file);

    boolean hasLoadPath(Class<?> dataClass);

    /** The load priority, handed to the fetchers. */
    DataKey getPriority();
}
