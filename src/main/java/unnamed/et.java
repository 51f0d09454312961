package unnamed;

/** Reflection factory without a reflection library: a reference stands for itself. */
public final class et {
    private et() {
    }

    public static KCallable a(CallableReference reference) {
        return (KCallable) reference;
    }
}
