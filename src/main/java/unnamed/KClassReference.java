/*
 * Wraps a Java Class as a declaration container with no reflection library behind it. Equality,
 * hash and text all come from the wrapped class.
 */
package unnamed;

/** A class as a declaration container, without a reflection library. */
public final class KClassReference implements DeclarationContainer {
    private final Class<?> jClass;

    public KClassReference(Class<?> jClass) {
        this.jClass = jClass;
    }

    @Override
    public Class<?> getJClass() {
        return jClass;
    }

    @Override
    public boolean equals(Object other) {
        // Two references are equal only when both wrap the very same Class object. hashCode uses
        // that class's hash, so equal references hash alike.
        return other instanceof KClassReference && ((KClassReference) other).jClass == jClass;
    }

    @Override
    public int hashCode() {
        return jClass.hashCode();
    }

    @Override
    public String toString() {
        return jClass.toString() + " (Kotlin reflection is not available)";
    }
}
