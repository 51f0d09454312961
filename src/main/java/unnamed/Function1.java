/*
 * A one-argument function: invoke maps a P1 to an R.
 */
package unnamed;

public interface Function1<P1, R> extends Supplier<R> {
    R invoke(P1 p1);
}
