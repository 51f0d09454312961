package unnamed;

import java.lang.reflect.Type;

/** A Java type seen through reflection. */
public class ReflectJavaType extends JavaTypeWrapper {
    private final Type type;

    public ReflectJavaType(Type type) {
        this.type = type;
    }

    @Override
    protected Type getType() {
        return type;
    }
}
