/*
 * Empty marker interface whose type parameter must be comparable to itself or to a supertype.
 */
package unnamed;

public interface SortableItem<T extends Comparable<? super T>>{

}
