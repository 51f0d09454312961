package unnamed;

import java.lang.reflect.Type;

/** A reflected type: the Kotlin type and (lazily) its Java type. */
public class ReflectedType implements KType {
    public static final Object PROPERTIES = new Object[0];

    private final KotlinType type;
    private final LazyValue<Object> javaType;

    public ReflectedType(KotlinType type, NoArgFunction<?> computeJavaType) {
        this.type = type;
        this.javaType = new LazyValue<>(() -> computeJavaType.invoke());
    }

    public KotlinType getType() {
        return type;
    }

    public Type getJavaType() {
        return (Type) javaType.invoke();
    }

    /** The classifier of the type: its declaration when it has one, else the Java type. */
    public static Object resolve(ReflectedType owner, KotlinType type) {
        return type instanceof ClassifierDescriptor ? type : owner.getJavaType();
    }

    @Override
    public String toString() {
        return String.valueOf(type);
    }
}
