package unnamed;

import android.support.annotation.NonNull;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.ModelLoaderFactory;

/** The loader's component registry (Glide's Registry) under the app's name. */
public final class ComponentRegistry {
    private final Registry registry;

    public ComponentRegistry(@NonNull Registry registry) {
        this.registry = registry;
    }

    @NonNull
    public Registry registry() {
        return registry;
    }

    /** Replaces every loader for model -> data with the one the factory builds. */
    @NonNull
    public <Model, Data> ComponentRegistry replace(@NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass,
            @NonNull ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        registry.replace(modelClass, dataClass, factory);
        return this;
    }

    @NonNull
    public <Model, Data> ComponentRegistry append(@NonNull Class<Model> modelClass, @NonNull Class<Data> dataClass,
            @NonNull ModelLoaderFactory<Model, Data> factory) {
        registry.append(modelClass, dataClass, factory);
        return this;
    }
}
