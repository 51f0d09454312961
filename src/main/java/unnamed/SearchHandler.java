package unnamed;

/** Visits nodes one by one until visit returns false, then gives a result. */
public abstract class SearchHandler {
    /** Returns true to go on. */
    public abstract boolean visit(Object node);

    public abstract Object result();
}
