package unnamed;

/**
 * The multi-value source type as the assembly hooks of RxPlugins see it.
 */
public interface co<T> extends ObservableSource<T> {
}
