package unnamed;

/**
 * The single-value source type as the assembly hooks of RxPlugins see it.
 */
public interface SingleSource<T> {
}
