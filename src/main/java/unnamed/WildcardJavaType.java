/*
 * Adapts a reflective WildcardType to JavaTypeWrapper by returning it, unchanged, from the
 * overridden getType.
 */
package unnamed;

import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

/** A Java type seen through reflection. */
public class WildcardJavaType extends JavaTypeWrapper {
    private final WildcardType type;

    public WildcardJavaType(WildcardType type) {
        this.type = type;
    }

    @Override
    protected Type getType() {
        return type;
    }
}
