/*
 * Adapts a reflected Class to the JavaClass view. The name comes from the class id, and each
 * reflected type variable becomes a type parameter that reports the variable's name.
 */
package unnamed;

import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.List;

/** A Java class seen through reflection. */
public class JavaClassImpl implements JavaClass {
    private final Class<?> klass;

    public JavaClassImpl(Class<?> klass) {
        this.klass = klass;
    }

    @Override
    public FqName getFqName() {
        return ClassIds.classIdOf(klass).asFqName();
    }

    @Override
    public List<JavaTypeParameter> getTypeParameters() {
        List<JavaTypeParameter> result = new ArrayList<>();
        for (final TypeVariable<?> variable : klass.getTypeParameters()) {
            // Each lambda captures its own variable and builds the Name on each getName call. The
            // list follows the order reflection returns, which is declaration order.
            result.add(() -> Name.identifier(variable.getName()));
        }
        return result;
    }

    @Override
    public String toString() {
        return getClass().getName() + ": " + klass;
    }
}
