/*
 * Marker interface that adds nothing to DescriptorMarker and only narrows the type.
 */
package unnamed;

public interface ClassDescriptorMarker extends DescriptorMarker {
}
