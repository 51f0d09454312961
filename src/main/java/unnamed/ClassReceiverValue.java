/*
 * The receiver of a class, typed by the class's default type; original links to the value it was
 * derived from.
 */
package unnamed;

/** The receiver value of a class: its default type. */
public class ClassReceiverValue implements TypeCheckingContext {
    private final ClassDescriptor classDescriptor;
    private final ClassReceiverValue original;

    public ClassReceiverValue(ClassDescriptor classDescriptor, ClassReceiverValue original) {
        this.classDescriptor = classDescriptor;
        // A null original makes this object its own original, so getOriginal never returns null.
        this.original = original == null ? this : original;
    }

    public ClassDescriptor getClassDescriptor() {
        return classDescriptor;
    }

    public ClassReceiverValue getOriginal() {
        return original;
    }

    @Override
    public KotlinType getType() {
        return classDescriptor.getDefaultType();
    }

    @Override
    public String toString() {
        return "Class{" + getType() + "}";
    }
}
