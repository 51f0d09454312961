/*
 * Value key for a class: a package name, a name relative to that package, and a local flag. Two
 * ids are equal only when all three parts match.
 */
package unnamed;

/** Identifies a class by its package and its name relative to the package. */
public final class ClassId {
    private final FqName packageFqName;
    private final FqName relativeClassName;
    private final boolean local;

    public ClassId(FqName packageFqName, FqName relativeClassName, boolean local) {
        this.packageFqName = packageFqName;
        this.relativeClassName = relativeClassName;
        this.local = local;
    }

    public FqName getPackageFqName() {
        return packageFqName;
    }

    public FqName getRelativeClassName() {
        return relativeClassName;
    }

    public Name getShortClassName() {
        return relativeClassName.shortName();
    }

    public boolean isLocal() {
        return local;
    }

    /**
     * A root package gives the relative name alone; otherwise the two names are joined with a dot,
     * e.g. kotlin plus collections.Map gives kotlin.collections.Map.
     */
    public FqName asFqName() {
        return packageFqName.isRoot() ? relativeClassName : new FqName(packageFqName.asString() + "." + relativeClassName.asString());
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ClassId)) {
            return false;
        }
        ClassId that = (ClassId) other;
        return that.local == local && that.packageFqName.equals(packageFqName) && that.relativeClassName.equals(relativeClassName);
    }

    @Override
    public int hashCode() {
        // Combines the same three parts as equals, so equal ids hash alike.
        return (packageFqName.hashCode() * 31 + relativeClassName.hashCode()) * 31 + (local ? 1 : 0);
    }

    @Override
    public String toString() {
        // Uses slash-separated package form: kotlin.collections plus Map prints
        // kotlin/collections/Map, and a root package prints /Map. Dots inside the relative name
        // stay as they are.
        return packageFqName.isRoot() ? "/" + relativeClassName.asString()
                : packageFqName.asString().replace('.', '/') + "/" + relativeClassName.asString();
    }
}
