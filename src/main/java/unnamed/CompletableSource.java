package unnamed;

/**
 * The value-less (completion only) source type as the assembly hooks of RxPlugins see it.
 */
public interface CompletableSource {
}
