package unnamed;

/** A request waiting for its target's size. */
public interface SizeReadyRequest extends SizeCallback {
}
