/*
 * Decodes data of one class by trying its decode paths in list order and returning the first
 * non-null resource. A path that returns null or throws LoadException passes the work to the next
 * one. If none succeeds, a single LoadException carries all the collected failures as its causes.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pools;

import java.util.ArrayList;
import java.util.List;

/** Tries each decode path in turn for data of one class. */
public class LoadPath<Data, ResourceType, Transcode> {
    private final Class<Data> dataClass;
    private final List<? extends DecodePath<Data, ResourceType, Transcode>> decodePaths;
    @Nullable
    private final Pools.Pool<List<Throwable>> listPool;

    public LoadPath(Class<Data> dataClass, Class<ResourceType> resourceClass, Class<Transcode> transcodeClass,
            List<DecodePath<Data, ResourceType, Transcode>> decodePaths, @Nullable Pools.Pool<List<Throwable>> listPool) {
        this.dataClass = dataClass;
        this.decodePaths = decodePaths;
        this.listPool = listPool;
    }

    public Class<Data> getDataClass() {
        return dataClass;
    }

    @NonNull
    public Resource<Transcode> load(@NonNull Data data, @NonNull Options options, int width, int height)
            throws LoadException {
        // Only LoadException is caught; any other exception from a path leaves load at once.
        List<Throwable> exceptions = new ArrayList<>();
        for (DecodePath<Data, ResourceType, Transcode> path : decodePaths) {
            try {
                Resource<Transcode> result = path.decode(data, width, height, options);
                if (result != null) {
                    return result;
                }
            } catch (LoadException e) {
                exceptions.add(e);
            }
        }
        // If the path list is empty, or every path returned null, the cause list is empty and the
        // exception has no cause.
        throw new LoadException("Failed LoadPath for " + dataClass.getSimpleName(), exceptions);
    }
}
