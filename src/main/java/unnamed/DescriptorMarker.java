package unnamed;

/** Marker for descriptors handed to annotation resolution. */
public interface DescriptorMarker {
}
