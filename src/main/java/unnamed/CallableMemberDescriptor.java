package unnamed;

import java.util.List;

/** A callable member; as a type constructor it also knows its parameters and supertypes. */
public interface CallableMemberDescriptor extends CallableDescriptor {
    List<TypeParameterDescriptor> getParameters();

    SimpleType getClassType();
}
