/*
 * Holds the four values each declaration is built with and answers the DeclarationDescriptor
 * questions from them; subclasses override the defaults for the original, the type constructor and
 * the constructor.
 */
package unnamed;

/** Base of declarations: owner, annotations, name and source. */
public abstract class DescriptorBase implements DeclarationDescriptor, HasAnnotations {
    private final DeclarationDescriptor containingDeclaration;
    private final Annotations annotations;
    private final Name name;
    private final SourceElement source;

    protected DescriptorBase(DeclarationDescriptor containingDeclaration, Annotations annotations, Name name, SourceElement source) {
        this.containingDeclaration = containingDeclaration;
        this.annotations = annotations;
        this.name = name;
        this.source = source;
    }

    @Override
    public Name getName() {
        return name;
    }

    /**
     * The caller chooses T, and the unchecked cast is only checked where the result is assigned,
     * so a wrong T fails there with ClassCastException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends DeclarationDescriptor> T getContainingDeclaration() {
        return (T) containingDeclaration;
    }

    /**
     * Only a subclass that overrides this reports an original other than itself.
     */
    @Override
    public DeclarationDescriptor getOriginal() {
        return this;
    }

    @Override
    public Annotations getAnnotations() {
        return annotations;
    }

    public SourceElement getSource() {
        return source;
    }

    /**
     * Null unless a classifier subclass overrides it.
     */
    @Override
    public TypeConstructor getTypeConstructor() {
        return null;
    }

    @Override
    public gN getConstructor() {
        return null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + name;
    }
}
