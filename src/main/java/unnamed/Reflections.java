/*
 * A shortcut to Reflection.getOrCreateKotlinClass, which wraps the class in a new reference on
 * each call.
 */
package unnamed;

public final class Reflections {
    private Reflections() {
    }

    public static DeclarationContainer kotlinClass(Class<?> type) {
        return Reflection.getOrCreateKotlinClass(type);
    }
}
