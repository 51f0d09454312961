package unnamed;

import java.util.List;

/** A function, property, parameter or accessor: something with parameters and a return type. */
public interface CallableDescriptor extends DeclarationDescriptor {
    List<ValueParameterDescriptor> getValueParameters();

    KotlinType getReturnType();

    /** How a member came to be in its owner. */
    enum Kind {
        DECLARATION,
        FAKE_OVERRIDE,
        DELEGATION,
        SYNTHESIZED
    }

    /** Key of extra data attached to a callable. */
    interface UserDataKey<V> {
    }
}
