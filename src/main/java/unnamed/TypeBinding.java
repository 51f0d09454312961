/*
 * Marker interface with two type parameters, R and T, and no methods.
 */
package unnamed;

public interface TypeBinding<R, T> {
}
