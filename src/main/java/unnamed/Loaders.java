package unnamed;

import android.support.annotation.NonNull;

/** Failures of the loader registry. */
public final class Loaders {
    private Loaders() {
    }

    /** No model loader is registered for a model (or model and data class). */
    public static class NoModelLoaderException extends RuntimeException {
        public NoModelLoaderException(@NonNull Object model) {
            super("Failed to find any ModelLoaders for model: " + model);
        }

        public NoModelLoaderException(@NonNull Class<?> modelClass, @NonNull Class<?> dataClass) {
            super("Failed to find any ModelLoaders for model: " + modelClass + " and data: " + dataClass);
        }
    }

    /** No rewinder is registered for a data class. */
    public static class NoRewinderException extends RuntimeException {
        public NoRewinderException(@NonNull Class<?> dataClass) {
            super("Failed to find a DataRewinder for data class: " + dataClass);
        }
    }
}
