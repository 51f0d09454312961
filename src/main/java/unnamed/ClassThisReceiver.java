/*
 * Receiver for the implicit this of a class: its containing declaration is the class descriptor
 * and its value is a ClassReceiverValue built from that descriptor.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public class ClassThisReceiver extends ReceiverValue {
    private final ClassDescriptor descriptor;
    private final ClassReceiverValue value;

    @Override
    @NotNull
    public TypeCheckingContext getValue() {
        return this.value;
    }

    @Override
    @NotNull
    public DeclarationDescriptor getContainingDeclaration() {
        return this.descriptor;
    }

    @Override
    public String toString() {
        // Gives e.g. class Point::this for a class named Point.
        return "class " + this.descriptor.getName() + "::this";
    }

    public ClassThisReceiver(@NotNull ClassDescriptor descriptor) {
        super(Annotations.Companion.getEmpty());
        this.descriptor = descriptor;
        this.value = new ClassReceiverValue(descriptor, null);
    }
}
