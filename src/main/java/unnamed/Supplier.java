package unnamed;

/** Marker for function objects that produce a value of type R. */
public interface Supplier<R> {
}
