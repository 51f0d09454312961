/*
 * A function of two arguments that returns R, and is also a Supplier.
 */
package unnamed;

public interface TwoArgFunction<P1, P2, R> extends Supplier<R> {
    R invoke(P1 p1, P2 p2);
}
