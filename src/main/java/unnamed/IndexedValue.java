/*
 * Immutable pair of an int index and a value, with component accessors for destructuring, equality
 * on both fields and a readable toString.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IndexedValue<T> {
    private final int index;
    private final T value;

    public IndexedValue(int index, T value) {
        this.index = index;
        this.value = value;
    }

    public final int getIndex() {
        return this.index;
    }

    public final T getValue() {
        return this.value;
    }

    public final int component1() {
        return this.index;
    }

    public final T component2() {
        return this.value;
    }

    /**
     * Identity returns true at once; otherwise another IndexedValue must have the same index and
     * an equal value.
     */
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof IndexedValue) {
                IndexedValue indexedValue = (IndexedValue) obj;
                if (this.index == indexedValue.index && Intrinsics.areEqual(this.value, indexedValue.value)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        int hashCode;
        // The hash is the index times 31 plus the value's hash, with a null value counting as 0;
        // e.g. index 2 with a value hash of 5 gives 67.
        int i2 = this.index * 31;
        T t = this.value;
        if (t != null) {
            hashCode = t.hashCode();
        } else {
            hashCode = 0;
        }
        return i2 + hashCode;
    }

    @NotNull
    public String toString() {
        return "IndexedValue(index=" + this.index + ", value=" + this.value + ")";
    }
}
