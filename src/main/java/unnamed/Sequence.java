package unnamed;

/** Marker for sequence-like iterables. */
public interface Sequence {
}
