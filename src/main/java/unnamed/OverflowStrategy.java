package unnamed;

/** What a stream does with items a slow consumer cannot take yet. */
public enum OverflowStrategy {
    MISSING,
    ERROR,
    BUFFER,
    DROP,
    LATEST
}
