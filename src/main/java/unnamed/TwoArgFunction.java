package unnamed;

/** Marker for two-argument function objects (implementors name their method invoke or call). */
public interface TwoArgFunction<P1, P2, R> extends Supplier<R> {
}
