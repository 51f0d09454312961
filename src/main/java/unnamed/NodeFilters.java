package unnamed;

import java.util.Collection;

/** Base of type constructors; also filters graph nodes (every node passes unless a subclass says otherwise). */
public abstract class NodeFilters {
    private final TypeContext typeContext;

    protected NodeFilters(TypeContext typeContext) {
        this.typeContext = typeContext;
    }

    public TypeContext getTypeContext() {
        return typeContext;
    }

    protected abstract KotlinType computeSuperclass();

    protected abstract Collection<KotlinType> computeSupertypes(boolean excludeSuperClass);

    public abstract ModuleDescriptorImpl getTypeAdapter();

    /** Whether the node passes this filter. */
    protected boolean isAccepted(Object node) {
        return true;
    }

    /** Whether the node passes the filters; whenNoFilters when there are none. */
    public static Boolean accepts(NodeFilters filters, MemberNode node, boolean whenNoFilters) {
        return filters == null ? whenNoFilters : filters.isAccepted(node);
    }

    /** Whether the member passes the filters; whenNoFilters when there are none. */
    public static Boolean filter(NodeFilters filters, CallableMemberDescriptor member, boolean whenNoFilters) {
        return filters == null ? whenNoFilters : filters.isAccepted(member);
    }
}
