/*
 * Lets subclasses supply a visibility check by implementing accepts; the inherited accept hook
 * forwards its three arguments unchanged, so both names give the same answer.
 */
package unnamed;

/** A visibility whose check is named accepts. */
public abstract class AbstractEqualityChecker extends Visibility {
    protected AbstractEqualityChecker(String name, boolean isPublicAPI) {
        super(name, isPublicAPI);
    }

    public abstract boolean accepts(TypeCheckingContext receiver, DescriptorWithVisibility what, DeclarationDescriptor from);

    @Override
    public boolean accept(TypeCheckingContext receiver, DescriptorWithVisibility what, DeclarationDescriptor from) {
        return accepts(receiver, what, from);
    }
}
