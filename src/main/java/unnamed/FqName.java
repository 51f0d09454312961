/*
 * Holds a dotted name as one string, with the empty string as the root. parent drops the last
 * segment, shortName keeps only that segment, and child appends one. Equality and hashing use the
 * string alone.
 */
package unnamed;

/** A dot-separated fully qualified name; the root is the empty name. */
public final class FqName {
    public static final FqName ROOT = new FqName("");
    private final String fqName;

    public FqName(String fqName) {
        this.fqName = fqName;
    }

    public String asString() {
        return fqName;
    }

    public boolean isRoot() {
        return fqName.isEmpty();
    }

    public FqName parent() {
        if (isRoot()) {
            throw new IllegalStateException("root");
        }
        // For "a.b.c" the parent is "a.b". A name with no dot, such as "a", yields ROOT, and ROOT
        // itself throws above.
        int dot = fqName.lastIndexOf('.');
        return dot < 0 ? ROOT : new FqName(fqName.substring(0, dot));
    }

    public Name shortName() {
        // With no dot, lastIndexOf gives -1, so the start is 0 and the whole string is the short
        // name.
        return Name.identifier(fqName.substring(fqName.lastIndexOf('.') + 1));
    }

    public FqName child(Name name) {
        return new FqName(isRoot() ? name.asString() : fqName + "." + name.asString());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FqName && ((FqName) other).fqName.equals(fqName);
    }

    @Override
    public int hashCode() {
        return fqName.hashCode();
    }

    @Override
    public String toString() {
        return isRoot() ? "<root>" : fqName;
    }
}
