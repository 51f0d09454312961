package unnamed;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

/**
 * JVM binary version that decides compatibility either strictly or by a fixed major and minor
 * range.
 */
public final class JvmBinaryVersion extends BinaryVersionBase {
    @NotNull
    public static final JvmBinaryVersion INSTANCE = new JvmBinaryVersion(1, 1, 13);
    private final boolean strict;

    static {
        new JvmBinaryVersion();
    }

    public JvmBinaryVersion(@NotNull int[] versionArray, boolean strict) {
        // The array is copied, so later changes to the caller's array do not affect this version.
        super(Arrays.copyOf(requireArray(versionArray, "versionArray"), versionArray.length));
        this.strict = strict;
    }

    public boolean isCompatible() {
        // Version 1.0 is rejected in both modes.
        if ((getMajor() == 1 && getMinor() == 0)) {
            return false;
        }
        if (this.strict) {
            // In strict mode compatibility is judged against INSTANCE, 1.1.13.
            return isCompatibleTo(INSTANCE);
        }
        // In non-strict mode, 1.4.2 passes, while 1.5.0 and 2.0.0 fail.
        return getMajor() == 1 && getMinor() <= 4;
    }

    public JvmBinaryVersion(@NotNull int... numbers) {
        // The varargs form always builds a non-strict version.
        this(requireArray(numbers, "numbers"), false);
    }

    // Runs the parameter check before the delegated constructor call.
    private static int[] requireArray(int[] array, String paramName) {
        Intrinsics.checkParameterIsNotNull(array, paramName);
        return array;
    }
}
