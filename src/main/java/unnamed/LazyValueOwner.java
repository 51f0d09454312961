package unnamed;

/** Computes a value on demand (see OwnerLazy). */
public interface LazyValueOwner {
    Object computeValue();
}
