package unnamed;

/** Equivalence of callable members. */
public final class Equality {
    private Equality() {
    }

    public interface Equals {
        boolean areEquivalent(CallableMemberDescriptor first, CallableMemberDescriptor second);

        /** areEquivalent for two objects; false unless both are callable members. */
        default boolean matches(Object first, Object second) {
            return first instanceof CallableMemberDescriptor && second instanceof CallableMemberDescriptor
                    && areEquivalent((CallableMemberDescriptor) first, (CallableMemberDescriptor) second);
        }
    }
}
