/*
 * Walks the class chain from the object's own class up to, but not including, Object, appending
 * name=value for each instance field, with the object's own class first and then each superclass.
 * Values go through StringBuilder.append, so nested objects show their own toString and null
 * fields show as null.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * toString helper: "ClassName{field=value, ...}" over the object's own non-static fields
 * (superclass fields included), in declaration order.
 */
public final class ObjectFormatter {
    private ObjectFormatter() {
    }

    public static String format(Object object) {
        if (object == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(object.getClass().getSimpleName()).append('{');
        boolean first = true;
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Synthetic fields are left out as well as static ones, so only declared instance
                // state is printed.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                if (!first) {
                    sb.append(", ");
                }
                first = false;
                sb.append(field.getName()).append('=');
                // A field that cannot be made accessible or read prints as '?' instead of failing
                // the whole string.
                try {
                    field.setAccessible(true);
                    sb.append(field.get(object));
                } catch (Exception e) {
                    sb.append('?');
                }
            }
        }
        // For a class P with fields a=1 and b=null this gives "P{a=1, b=null}"; with no fields it
        // gives "P{}".
        return sb.append('}').toString();
    }
}
