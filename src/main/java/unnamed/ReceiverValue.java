package unnamed;

/** A receiver (this, or an implicit receiver) with its annotations. */
public abstract class ReceiverValue {
    private final Object annotations;

    protected ReceiverValue(Annotations annotations) {
        this.annotations = annotations;
    }

    protected ReceiverValue(AnnotationSet annotations) {
        this.annotations = annotations;
    }

    public Object getAnnotations() {
        return annotations;
    }

    public abstract TypeCheckingContext getValue();

    /** The declaration the receiver belongs to; by default the receiver's declaration. */
    public DeclarationDescriptor getContainingDeclaration() {
        return getDeclaration();
    }

    /** The declaration that declares the receiver; null unless a subclass knows it. */
    public DeclarationDescriptor getDeclaration() {
        return null;
    }
}
