/*
 * A two-argument function: invoke maps a P1 and a P2 to an R.
 */
package unnamed;

public interface Function2<P1, P2, R> extends Supplier<R> {
    R invoke(P1 p1, P2 p2);
}
