package unnamed;

/**
 * The zero-or-one value source type as the assembly hooks of RxPlugins see it.
 */
public interface MaybeSource<T> {
}
