package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import java.security.MessageDigest;

/**
 * A class for storing {@link Option Options} mapped to their values, and
 * options' values cache keys.
 */
public final class Options implements Key {

    private final ArrayMap<Option<?>, Object> values = new ValuesArrayMap<>();

    /**
     * @param option the option to set
     * @param value the value to set
     * @param <T> the type of the value
     * @return these options for chaining.
     */
    @NonNull
    public <T> Options set(@NonNull Option<T> option, @NonNull T value) {
        // Replaces any earlier value for the same option.
        values.put(option, value);
        return this;
    }

    public void putAll(@NonNull Options options) {
        // Entries from the given options replace existing ones for the same option.
        values.putAll((java.util.Map<Option<?>, Object>) options.values);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            // Equality and hash cover only the stored values, not the defaults.
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{"
                + "values=" + values
                + '}';
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Options that are not set add nothing to the digest, so a default value does not change
        // the key.
        for (int i = 0; i < values.size(); i++) {
            updateDiskCacheKey(values.keyAt(i), values.valueAt(i), messageDigest);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> void updateDiskCacheKey(@NonNull Option<T> option, @NonNull Object value,
            @NonNull MessageDigest messageDigest) {
        // The unchecked cast holds because set() pairs each option with a value of its own type.
        option.update((T) value, messageDigest);
    }

    /**
     * Returns the value stored for the given {@link Option}, or its default
     * value if none is set.
     */
    @Nullable
    public <T> T get(@NonNull Option<T> option) {
        // containsKey decides, so an option that was set never falls back to its default.
        return values.containsKey(option) ? (T) values.get(option) : option.getDefaultValue();
    }
}
