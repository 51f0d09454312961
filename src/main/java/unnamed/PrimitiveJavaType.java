package unnamed;

import java.lang.reflect.Type;

/** A Java type seen through reflection. */
public class PrimitiveJavaType extends JavaTypeWrapper {
    private final Class type;

    public PrimitiveJavaType(Class type) {
        this.type = type;
    }

    @Override
    protected Type getType() {
        return type;
    }
}
