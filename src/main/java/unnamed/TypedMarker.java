/*
 * Empty generic interface that declares no members.
 */
package unnamed;

interface TypedMarker<T> {
}
