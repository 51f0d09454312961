/*
 * Derives a ClassId from a Java class by cutting the package prefix off its binary name.
 */
package unnamed;

/** Builds the ClassId of a Java class. */
public final class ClassIds {
    private ClassIds() {
    }

    public static ClassId classIdOf(Class<?> type) {
        Package pkg = type.getPackage();
        String packageName = pkg == null ? "" : pkg.getName();
        String name = type.getName();
        // Example: a.b.Outer$Inner gives Outer$Inner, since the +1 drops the dot, then Outer.Inner
        // below. Local and anonymous classes are flagged local.
        String relative = packageName.isEmpty() ? name : name.substring(packageName.length() + 1);
        boolean local = type.isLocalClass() || type.isAnonymousClass();
        return new ClassId(new FqName(packageName), new FqName(relative.replace('$', '.')), local);
    }
}
