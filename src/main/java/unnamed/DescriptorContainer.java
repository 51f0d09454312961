package unnamed;

/**
 * Marker interface joining ClassifierNode and NamedDescriptor with no members of its own.
 */
public interface DescriptorContainer extends ClassifierNode, NamedDescriptor {

}
