package unnamed;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/**
 * Access to sun.misc.Unsafe for the lock-free queues: ordered and volatile stores and loads of
 * fields and array slots.
 */
public final class UnsafeAccess {

    public static final Unsafe UNSAFE;

    static {
        Unsafe instance;
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            instance = (Unsafe) field.get(null);
        } catch (Throwable e) {
            throw new IllegalStateException("sun.misc.Unsafe is not available", e);
        }
        UNSAFE = instance;
    }

    private UnsafeAccess() {
    }

    /** Memory offset of the named field of the class, looked up by name. */
    public static long objectFieldOffset(Class<?> clazz, String fieldName) {
        try {
            return UNSAFE.objectFieldOffset(clazz.getDeclaredField(fieldName));
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }
}
