/*
 * Delegates to Reflection for class objects and hands property references back unchanged, since a
 * reference already serves as the delegated property.
 */
package unnamed;

/** Reflection entry points used by delegated properties. */
public final class ReflectionSupport {
    private ReflectionSupport() {
    }

    public static KDeclarationContainer classOf(Class<?> type) {
        return Reflection.getOrCreateKotlinClass(type);
    }

    public static DelegatedProperty property(PropertyReferenceImpl reference) {
        return reference;
    }
}
