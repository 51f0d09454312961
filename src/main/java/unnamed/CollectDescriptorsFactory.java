/*
 * Each invoke() builds a new DescriptorList containing every descriptor the owner reports at that
 * moment, each substituted with the stored substitutor. Input order is kept, and the owner's
 * descriptors are read fresh on every call.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

class CollectDescriptorsFactory implements NoArgFunction {

    final Collector                 owner;
    final TypeSubstitutor           substitutor;

    @Override
    public Object invoke() {
        Collection descriptors = new DescriptorList();
        Iterator iterator = this.owner.getDescriptors().iterator();

        while (iterator.hasNext()) {
            FunctionDescriptor descriptor = (FunctionDescriptor) iterator.next();
            descriptors.add(descriptor.substitute(this.substitutor));
        }

        return descriptors;
    }

    CollectDescriptorsFactory(Collector owner, TypeSubstitutor substitutor) {
        super();
        this.owner = owner;
        this.substitutor = substitutor;
    }
}
