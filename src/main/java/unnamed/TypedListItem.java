/*
 * Abstract base whose subclasses report an integer item view type.
 */
package unnamed;

public abstract class TypedListItem {
    public abstract int getItemViewType();
}
