/*
 * Hands out one shared callback object that implements the callback and function interfaces for
 * zero up to nine arguments plus varargs. Its shown call methods have empty bodies.
 */
package unnamed;

public final class NoOpCallbacks {
    private static final NoOpCallback INSTANCE = new NoOpCallback<>();

    /**
     * The one raw instance is returned for every choice of type arguments, so no object is
     * allocated per request.
     */
    public static <T0, T1, T2, T3, T4, T5, T6, T7, T8> NoOpCallback<T0, T1, T2, T3, T4, T5, T6, T7, T8> empty() {
        return INSTANCE;
    }

    static final class NoOpCallback<T0, T1, T2, T3, T4, T5, T6, T7, T8> implements ZeroArgCallback, OneArgCallback<T0>, TwoArgCallback<T0, T1>, ThreeArgCallback<T0, T1, T2>, FourArgCallback<T0, T1, T2, T3>, FiveArgCallback<T0, T1, T2, T3, T4>, Tuple6<T0, T1, T2, T3, T4, T5>, SevenArgCallback<T0, T1, T2, T3, T4, T5, T6>, EightArgCallback<T0, T1, T2, T3, T4, T5, T6, T7>, NineParamFunction<T0, T1, T2, T3, T4, T5, T6, T7, T8>, VarArgCallback {
        @Override
        public void call() {
        }

        @Override
        public void call(T0 o) {
        }

    }
}
