/*
 * Adds a zero-argument invoke method returning R to the Supplier contract.
 */
package unnamed;

public interface NoArgFunction<R> extends Supplier<R> {
    R invoke();
}
