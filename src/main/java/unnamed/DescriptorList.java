package unnamed;

import java.util.ArrayList;

/** A mutable list of descriptors. */
public class DescriptorList extends ArrayList<DeclarationDescriptor> {
}
