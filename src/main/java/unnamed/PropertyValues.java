package unnamed;

public final class PropertyValues {
    private PropertyValues() {
    }

    /** The value of a source: a function is invoked, anything else is the value itself. */
    public static Object compute(Object source) {
        return source instanceof NoArgFunction ? ((NoArgFunction<?>) source).invoke() : source;
    }
}
