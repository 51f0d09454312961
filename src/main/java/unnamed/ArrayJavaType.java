package unnamed;

import java.lang.reflect.Type;

/** A Java type seen through reflection. */
public class ArrayJavaType extends JavaTypeWrapper {
    private final Type type;

    public ArrayJavaType(Type type) {
        this.type = type;
    }

    @Override
    protected Type getType() {
        return type;
    }
}
