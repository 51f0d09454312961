package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** Argument checks of the image loader. */
public final class MediaUtils {
    private MediaUtils() {
    }

    @NonNull
    public static <T> T checkNotNull(@Nullable T arg, @NonNull String message) {
        if (arg == null) {
            throw new NullPointerException(message);
        }
        return arg;
    }

    @NonNull
    public static <T> T checkNotNull(@Nullable T arg) {
        return checkNotNull(arg, "Argument must not be null");
    }

    /** Rethrows errors no code can recover from (VM errors, thread death, linkage errors). */
    public static void throwIfFatal(@NonNull Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        } else if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        } else if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }

    public static void checkArgument(boolean expression, @NonNull String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Adds n to the requested amount, capped at Long.MAX_VALUE (reactive request accounting). */
    public static long addCap(@NonNull java.util.concurrent.atomic.AtomicLong requested, long n) {
        return SubscriptionUtils.add(requested, n);
    }

    /** Same as addCap. */
    public static long add(@NonNull java.util.concurrent.atomic.AtomicLong requested, long n) {
        return SubscriptionUtils.add(requested, n);
    }

    /** Takes n delivered items off the requested amount (unbounded stays unbounded). */
    public static long produced(@NonNull java.util.concurrent.atomic.AtomicLong requested, long n) {
        return SubscriptionUtils.produced(requested, n);
    }

    /** Loads a class by name without initialising it; null when the loader does not have it. */
    @Nullable
    public static Class<?> tryLoadClass(@NonNull ClassLoader loader, @NonNull String name) {
        try {
            return Class.forName(name, false, loader);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
