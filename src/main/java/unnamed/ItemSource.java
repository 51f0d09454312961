/*
 * Generic interface with no members, parameterized by an item type.
 */
package unnamed;

public interface ItemSource<T> {
}
