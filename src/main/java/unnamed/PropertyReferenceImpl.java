package unnamed;

/** Reference to a delegated property: owner, name and JVM signature. */
public class PropertyReferenceImpl extends PropertyReference1Impl implements DelegatedProperty {
    public PropertyReferenceImpl(KDeclarationContainer owner, String name, String signature) {
        super(owner, name, signature);
    }
}
