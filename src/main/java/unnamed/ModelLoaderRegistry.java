/*
 * Keeps an ordered list of entries, each pairing a model class and a data class with a loader
 * factory, and builds loaders for a request by calling every matching factory in list order.
 * Matching uses isAssignableFrom on the entry's classes, so an entry for a supertype also serves
 * requests for its subtypes. Factories receive this registry and may call back into it.
 * loadersInProgress marks entries whose factory is currently building, and those entries are
 * skipped rather than recursed into. All operations are synchronized on the registry, and any
 * throwable clears the in-progress set before it is rethrown.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pools;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Holds the registered {@link ModelLoaderFactory ModelLoaderFactories} per model and data class
 * and builds {@link ModelLoader ModelLoaders} from them.
 */
@SuppressWarnings("rawtypes")
public class ModelLoaderRegistry {
    /**
     * Shared by all registries; used only to wrap two or more loaders into a MultiModelLoader.
     */
    private static final GenericLoaderFactory DEFAULT_FACTORY = new GenericLoaderFactory();
    /**
     * Returned when no loader was built and entries were skipped as in progress; it handles no
     * model and builds no load data.
     */
    private static final ModelLoader<Object, Object> EMPTY_LOADER = new EmptyModelLoader();

    private final List<Entry<?, ?>> entries = new ArrayList<>();
    /**
     * Entry does not override equals, so membership here is by object identity.
     */
    private final Set<Entry<?, ?>> loadersInProgress = new HashSet<>();
    private final Pools.Pool<List<Throwable>> listPool;
    private final GenericLoaderFactory factory;

    public ModelLoaderRegistry(@NonNull Pools.Pool<List<Throwable>> throwableListPool) {
        this.listPool = throwableListPool;
        this.factory = DEFAULT_FACTORY;
    }

    synchronized <Model, Data> void append(@NonNull Class<Model> modelClass,
                                           @NonNull Class<Data> dataClass,
                                           @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        Entry<Model, Data> entry = new Entry<>(modelClass, dataClass, factory);
        // Adding at size() appends at the end; list order is the order in which loaders are built
        // and combined.
        entries.add(entries.size(), entry);
    }

    @SuppressWarnings("unused")
    @NonNull
    synchronized <Model, Data> List<ModelLoaderFactory<? extends Model, ? extends Data>> replace(
            @NonNull Class<Model> modelClass,
            @NonNull Class<Data> dataClass,
            @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        // Every entry whose classes are assignable from the given pair is removed, so replacing
        // (String, InputStream) also drops an entry registered for (Object, Object).
        final List<ModelLoaderFactory<? extends Model, ? extends Data>> removed = remove(modelClass, dataClass);
        append(modelClass, dataClass, factory);
        return removed;
    }

    @SuppressWarnings("unused")
    @NonNull
    synchronized <Model, Data> List<ModelLoaderFactory<? extends Model, ? extends Data>> remove(
            @NonNull Class<Model> modelClass,
            @NonNull Class<Data> dataClass) {
        List<ModelLoaderFactory<? extends Model, ? extends Data>> factories = new ArrayList<>();
        for (Iterator<Entry<?, ?>> iterator = entries.iterator(); iterator.hasNext(); ) {
            Entry<?, ?> entry = iterator.next();
            if (entry.handles(modelClass, dataClass)) {
                // iterator.remove lets the entry leave the list during traversal without a
                // ConcurrentModificationException.
                iterator.remove();
                //noinspection unchecked
                factories.add((ModelLoaderFactory<Model, Data>) entry.factory);
            }
        }
        return factories;
    }

    @NonNull
    synchronized List<Class<?>> getDataClasses(@NonNull Class<?> modelClass) {
        List<Class<?>> result = new ArrayList<>();
        for (Entry<?, ?> entry : entries) {
            // Keeps each data class once, in first-seen order; two entries for (Uri, InputStream)
            // give InputStream a single time.
            if (!result.contains(entry.dataClass) && entry.handlesModel(modelClass)) {
                result.add(entry.dataClass);
            }
        }
        return result;
    }

    @NonNull
    synchronized <Model> List<ModelLoader<Model, ?>> getAllModelLoaders(@NonNull Class<Model> modelClass) {
        try {
            List<ModelLoader<Model, ?>> modelLoaders = new ArrayList<>();
            for (Entry<?, ?> entry : entries) {
                // Skipping stops endless recursion when a factory's build asks the registry for
                // loaders of its own model.
                if (loadersInProgress.contains(entry)) {
                    continue;
                }
                if (entry.handlesModel(modelClass)) {
                    loadersInProgress.add(entry);
                    @SuppressWarnings("unchecked")
                    ModelLoader<Model, ?> loader = (ModelLoader<Model, ?>) entry.factory.build(this);
                    ActivityChecks.checkNotNull(loader, "Argument must not be null");
                    modelLoaders.add(loader);
                    // The entry leaves the set only after a successful build; on failure the catch
                    // below empties the set instead.
                    loadersInProgress.remove(entry);
                }
            }
            return modelLoaders;
        } catch (Throwable t) {
            // The throwable also unwinds any outer build calls still inside a factory on this
            // thread, and each of them clears the set the same way.
            loadersInProgress.clear();
            throw t;
        }
    }

    /**
     * Finds or builds the appropriate {@link ModelLoader} or throws
     * {@link Loaders.NoModelLoaderException} if no model loader is registered for the given
     * class.
     *
     * @param modelClass The model class.
     * @param dataClass  The data class.
     * @param <Model>    The type of the model.
     * @param <Data>     The type of the data the loader will translate the model into.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public synchronized <Model, Data> ModelLoader<Model, Data> build(@NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass) {
        try {
            List<ModelLoader<Model, Data>> loaders = new ArrayList<>();
            // Set when any in-progress entry is skipped, whether or not that entry matches the
            // requested pair.
            boolean ignoredAnyEntries = false;
            for (Entry<?, ?> entry : entries) {
                if (loadersInProgress.contains(entry)) {
                    ignoredAnyEntries = true;
                    continue;
                }
                if (entry.handles(modelClass, dataClass)) {
                    loadersInProgress.add(entry);
                    ModelLoader<Model, Data> loader = (ModelLoader<Model, Data>) entry.factory.build(this);
                    ActivityChecks.checkNotNull(loader, "Argument must not be null");
                    loaders.add(loader);
                    loadersInProgress.remove(entry);
                }
            }
            // With two matching entries both loaders go into one MultiModelLoader sharing
            // listPool; with one, that loader is returned as is.
            if (loaders.size() > 1) {
                return factory.build(loaders, listPool);
            } else if (loaders.size() == 1) {
                return loaders.get(0);
            } else {
                // A nested build that found nothing but skipped entries gets the empty loader
                // instead of an exception, so the outer factory can go on building.
                if (ignoredAnyEntries) {
                    return (ModelLoader<Model, Data>) EMPTY_LOADER;
                } else {
                    throw new Loaders.NoModelLoaderException(modelClass, dataClass);
                }
            }
        } catch (Throwable t) {
            loadersInProgress.clear();
            throw t;
        }
    }

    private static class EmptyModelLoader implements ModelLoader<Object, Object>{

        EmptyModelLoader() {
        }

        @Nullable
        @Override
        public LoadData<Object> buildLoadData(@NonNull Object model, int width, int height, @NonNull Options options) {
            // Null load data together with handles returning false makes callers pass this loader
            // over.
            return null;
        }

        @Override
        public boolean handles(@NonNull Object model) {
            return false;
        }
    }

    @SuppressWarnings("WeakerAccess")
    static class GenericLoaderFactory {
        @NonNull
        public <Model, Data> MultiModelLoader<Model, Data> build(
                @NonNull List<ModelLoader<Model, Data>> loaders,
                @NonNull Pools.Pool<List<Throwable>> throwableListPool) {
            return new MultiModelLoader<>(loaders, throwableListPool);
        }
    }

    /**
     * One registration. Matching runs from the entry's side: an entry for Object matches a request
     * for String, but an entry for String does not match a request for Object.
     */
    private static class Entry<Model, Data> {
        private final Class<Model> modelClass;
        final Class<Data> dataClass;
        final ModelLoaderFactory<? extends Model, ? extends Data> factory;

        public Entry(@NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass,
                     @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory) {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }

        public boolean handles(@NonNull Class<?> modelClass, @NonNull Class<?> dataClass) {
            return this.modelClass.isAssignableFrom(modelClass)
                && this.dataClass.isAssignableFrom(dataClass);
        }

        public boolean handlesModel(@NonNull Class<?> modelClass) {
            return this.modelClass.isAssignableFrom(modelClass);
        }
    }
}
