/*
 * Override strategy that gathers descriptors into the caller's set after resolving any unknown
 * visibility. Because result is a Set, a descriptor equal to one already added is not stored
 * twice.
 */
package unnamed;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

class CollectingVisitor extends OverrideStrategy {
    final Set result;

    CollectingVisitor(MemberResolver.Lookup outer, Set result) {
        super();
        this.result = result;
    }

    /**
     * Left empty, so a conflict reported by the base class is ignored.
     */
    @Override
    protected void onConflict(@NotNull CallableMemberDescriptor substitutedDescriptor, @NotNull CallableMemberDescriptor conflictedDescriptor) {
    }

    @Override
    public void collect(@NotNull CallableMemberDescriptor descriptor) {
        OverridingUtil.resolveUnknownVisibility(descriptor, null);
        this.result.add(descriptor);
    }
}
