package unnamed;

/**
 * An item of a list that has an id (ItemSorter orders by it).
 */
public interface ListItem {
    long getId();
}
