/*
 * Wraps a reflection Type as a JavaType and gives its wrappers value equality on the wrapped Type.
 */
package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class JavaTypeWrapper implements JavaType {
    @NotNull
    public static final JavaTypeWrapper wrap(@NotNull Type type) {
        Intrinsics.checkNotNullParameter(type, "type");
        // The checks run in a fixed order. A primitive Class becomes PrimitiveJavaType, then a
        // GenericArrayType or an array Class becomes ArrayJavaType, then a WildcardType becomes
        // WildcardJavaType, and anything else becomes ReflectJavaType. For example, int.class
        // gives PrimitiveJavaType, String[].class gives ArrayJavaType, and String.class gives
        // ReflectJavaType.
        return (JavaTypeWrapper)(type instanceof Class && ((Class)type).isPrimitive() ? new PrimitiveJavaType((Class)type) : (!(type instanceof GenericArrayType) && (!(type instanceof Class) || !((Class)type).isArray()) ? (type instanceof WildcardType ? (JavaTypeWrapper)(new WildcardJavaType((WildcardType)type)) : (JavaTypeWrapper)(new ReflectJavaType(type))) : (JavaTypeWrapper)(new ArrayJavaType(type))));
    }

    @NotNull
    protected abstract Type getType();

    @Override
    public boolean equals(@Nullable Object other) {
        // Equality looks only at the wrapped Type, so wrappers of different subclasses around the
        // same Type are equal. hashCode hashes that same Type to stay consistent.
        return other instanceof JavaTypeWrapper ? Intrinsics.areEqual(this.getType(), ((JavaTypeWrapper)other).getType()) : false;
    }

    @Override
    public int hashCode() {
        return this.getType().hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        // Puts the concrete wrapper class name in front of the wrapped Type, for example
        // "...PrimitiveJavaType: int".
        return this.getClass().getName() + ": " + this.getType();
    }
}
