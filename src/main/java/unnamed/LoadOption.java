/*
 * Pairs an option key with a nullable default. Equality and hash use the key alone, so two options
 * with the same key but different defaults count as one in sets and maps.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** A named option of image loading with its default value. */
public final class LoadOption {
    private final String key;
    @Nullable
    private final Object defaultValue;

    public LoadOption(@NonNull String key, @Nullable Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @NonNull
    public String getKey() {
        return key;
    }

    @Nullable
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof test also makes a null argument unequal.
        return o instanceof LoadOption && key.equals(((LoadOption) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "LoadOption{" + key + "}";
    }
}
