package unnamed;

/**
 * Entry to the RxPlugins assembly hooks for sources built outside the operator methods.
 */
public final class AssemblyHooks {

    private AssemblyHooks() {
    }

    public static <T> Single<T> onAssembly(Single<T> source) {
        return RxPlugins.onAssembly(source);
    }

    public static <T> ObservableSourceImpl<T> onAssembly(ObservableSourceImpl<T> source) {
        return RxPlugins.onAssembly(source);
    }

    public static <T> ObservableSourceImpl<T> assembleObservable(ObservableSourceImpl<T> source) {
        return RxPlugins.onAssembly(source);
    }
}
