/*
 * Holds the owner, name and signature of a one-receiver property reference, fixed at construction.
 */
package unnamed;

/** Reference to a property with one receiver: owner, name and JVM signature. */
public class PropertyReference1Impl implements KProperty1 {
    private final KDeclarationContainer owner;
    private final String name;
    private final String signature;

    public PropertyReference1Impl(KDeclarationContainer owner, String name, String signature) {
        this.owner = owner;
        this.name = name;
        this.signature = signature;
    }

    public KDeclarationContainer getOwner() {
        return owner;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        // Only the name appears in the text; owner and signature are left out, and the text always
        // says reflection is unavailable.
        return "property " + name + " (Kotlin reflection is not available)";
    }
}
