package unnamed;

/** An upper bound of a type parameter, with its Java type computed lazily. */
public class UpperBound extends ReflectedType {
    public static final Object property = PROPERTIES;

    public UpperBound(KotlinType type, UpperBoundSupplier javaType) {
        super(type, javaType);
    }
}
