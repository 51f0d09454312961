package unnamed;

/** Short-named parameter null check (same as Intrinsics.checkParameterIsNotNull). */
public final class Ts {
    private Ts() {
    }

    public static void f(Object value, String paramName) {
        Intrinsics.checkParameterIsNotNull(value, paramName);
    }
}
