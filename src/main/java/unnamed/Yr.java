/*
 * Immutable pairing of an index with an element; equality and hashing cover both fields, and
 * toString prints it as IndexedValue.
 */
package unnamed;

/** An element paired with its position. */
public final class Yr<T> {
    private final int index;
    private final T value;

    public Yr(int index, T value) {
        this.index = index;
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public T getValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Yr && ((Yr<?>) other).index == index && Intrinsics.areEqual(value, ((Yr<?>) other).value);
    }

    @Override
    public int hashCode() {
        // Example: index 2 with a null value hashes to 62, because a null value contributes 0.
        return index * 31 + (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return "IndexedValue(index=" + index + ", value=" + value + ")";
    }
}
