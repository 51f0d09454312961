/*
 * Function of one argument returning R; it also extends Supplier<R>.
 */
package unnamed;

public interface SingleArgFunction<P, R> extends Supplier<R> {
    R invoke(P p);
}
