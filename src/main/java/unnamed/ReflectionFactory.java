package unnamed;

/** Reflection factory without a reflection library: a reference stands for itself. */
public final class ReflectionFactory {
    private ReflectionFactory() {
    }

    public static KCallable a(CallableReference reference) {
        return (KCallable) reference;
    }
}
