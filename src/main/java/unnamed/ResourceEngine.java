package unnamed;

/** Where released resources go back (to the memory cache, or recycled). */
public interface ResourceEngine extends ResourceHolder.ResourceListener {
}
