/*
 * Static helpers for thread checks, size validation and list copies. The thread asserts compare
 * the calling thread's Looper with the main Looper and throw IllegalArgumentException when they do
 * not match.
 */
package unnamed;

import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Queue;

/** Small helpers of the image loader: thread checks, sizes, snapshots of collections. */
public final class Factories {
    private Factories() {
    }

    public static boolean isOnMainThread() {
        // A thread without a Looper gets null from myLooper, so it counts as a background thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isOnBackgroundThread() {
        return !isOnMainThread();
    }

    public static void assertMainThread() {
        if (!isOnMainThread()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }

    public static void assertBackgroundThread() {
        if (!isOnBackgroundThread()) {
            throw new IllegalArgumentException("You must call this method on a background thread");
        }
    }

    /** Integer.MIN_VALUE stands for "original size". */
    private static boolean isValidDimension(int dimen) {
        // Positive values pass, and so does Integer.MIN_VALUE. Zero and other negatives fail, so
        // (0, 100) is invalid while (Integer.MIN_VALUE, 100) is valid.
        return dimen > 0 || dimen == Integer.MIN_VALUE;
    }

    public static boolean isValidDimensions(int width, int height) {
        return isValidDimension(width) && isValidDimension(height);
    }

    public static boolean isValidSize(int width, int height) {
        return isValidDimensions(width, height);
    }

    @NonNull
    public static <T> Queue<T> createQueue(int size) {
        // The size is only ArrayDeque's initial capacity, and the queue still grows past it.
        return new ArrayDeque<>(size);
    }

    /** A copy that stays the same while the original changes. */
    @NonNull
    public static <T> List<T> getSnapshot(@NonNull Collection<T> other) {
        // The list is presized to the source and null elements are skipped, so the result can be
        // shorter than the source: [a, null, b] gives [a, b].
        List<T> result = new ArrayList<>(other.size());
        for (T item : other) {
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }

    @NonNull
    public static <T> List<T> toList(@NonNull Collection<T> other) {
        return getSnapshot(other);
    }
}
