/*
 * A marker type for a no-argument function that adds nothing to NoArgFunction.
 */
package unnamed;

public interface Function0<R> extends NoArgFunction<R> {
}
