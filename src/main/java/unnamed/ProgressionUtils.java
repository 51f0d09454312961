/*
 * Finds the last value a stepped progression really reaches before passing its end, working in
 * remainders so that end minus start is never computed directly.
 */
package unnamed;

/** Computes the last element a stepped progression reaches. */
public final class ProgressionUtils {
    private ProgressionUtils() {
    }

    private static int mod(int a, int b) {
        int r = a % b;
        return r >= 0 ? r : r + b;
    }

    private static int differenceModulo(int a, int b, int c) {
        return mod(mod(a, c) - mod(b, c), c);
    }

    /**
     * Example: start 0, end 10, step 3 gives 10 - mod(1 - 0, 3) = 9; if start is already at or
     * past end for the step's direction, end comes back unchanged.
     */
    public static int getProgressionLastElement(int start, int end, int step) {
        if (step > 0) {
            return start >= end ? end : end - differenceModulo(end, start, step);
        } else if (step < 0) {
            return start <= end ? end : end + differenceModulo(start, end, -step);
        }
        throw new IllegalArgumentException("Step is zero.");
    }
}
