/*
 * Equality check for callable members that falls back to a map of known equivalent pairs.
 */
package unnamed;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

class OverridingEqualityChecker implements Equality.Equals {
    final OverridingUtil overridingUtil;
    final Map equivalentPairs;

    OverridingEqualityChecker(OverridingUtil overridingUtil, Map map) {
        this.overridingUtil = overridingUtil;
        this.equivalentPairs = map;
    }

    @Override
    public boolean areEquivalent(@NotNull CallableMemberDescriptor firstArgument, @NotNull CallableMemberDescriptor secondArgument) {
        // The base equality is tried first. When it matches, the map is not consulted.
        boolean equiv1 = this.overridingUtil.baseEquality.areEquivalent(firstArgument, secondArgument);
        if (equiv1) {
            return true;
        }
        boolean equiv2;
        // The map is checked in both directions, so one entry works either way round. With {a→b},
        // both (a, b) and (b, a) are equivalent.
        CallableMemberDescriptor aDelegate = (CallableMemberDescriptor) this.equivalentPairs.get(firstArgument);
        boolean equiv = false;
        if (aDelegate != null) {
            equiv2 = aDelegate.equals(secondArgument);
        } else {
            equiv2 = false;
        }

        CallableMemberDescriptor bDelegate = (CallableMemberDescriptor) this.equivalentPairs.get(secondArgument);
        if (bDelegate != null) {
            equiv = bDelegate.equals(firstArgument);
        }

        // Members absent from the map, or mapped to other members, are not equivalent.
        return equiv2 || equiv;
    }
}
