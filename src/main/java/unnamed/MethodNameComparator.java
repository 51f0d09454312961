/*
 * Orders Method objects by name through NullSafeComparator. Any element that is not a Method
 * throws ClassCastException.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Comparator;

public final class MethodNameComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        Intrinsics.checkExpressionValueIsNotNull(first, "it");
        String firstName = ((Method)first).getName();
        Intrinsics.checkExpressionValueIsNotNull(second, "it");
        return NullSafeComparator.compareNullable(firstName, ((Method)second).getName());
    }
}
