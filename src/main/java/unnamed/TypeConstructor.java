package unnamed;

import java.util.Collection;
import java.util.List;

/** What a type is built from: its parameters and supertypes. */
public interface TypeConstructor extends gN {
    List<TypeParameterDescriptor> getParameters();

    Collection<KotlinType> getSupertypes();
}
