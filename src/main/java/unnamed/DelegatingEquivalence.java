/*
 * Treats two member nodes as equivalent when they are equal, and otherwise only when the held
 * Equality.Equals reports a match.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

final class DelegatingEquivalence extends EquivalenceBase {
    final Equality.Equals equivalence;

    DelegatingEquivalence(Equality.Equals equality) {
        this.equivalence = equality;
    }

    @Override
    public boolean isEquivalent(@NotNull MemberNode first, @NotNull MemberNode second) {
        return first.equals(second) || this.equivalence.matches(first, second);
    }
}
