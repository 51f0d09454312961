/*
 * Gathers FunctionDescriptor values in insertion order. getDescriptors returns the live list
 * itself, so callers see later additions and can change it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/** Collects descriptors (see CollectDescriptorsFactory). */
public class Collector {
    private final Collection<FunctionDescriptor> descriptors = new ArrayList<>();

    public Collection<FunctionDescriptor> getDescriptors() {
        return descriptors;
    }

    public void add(FunctionDescriptor descriptor) {
        descriptors.add(descriptor);
    }
}
