package unnamed;

/**
 * View types of the saved-recipe list.
 */
public enum ItemType {
    SAVED
}
