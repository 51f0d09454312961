package unnamed;

public final class AbiUtil {
    private AbiUtil() {
    }

    /** A property of a companion object keeps its backing field in the outer class. */
    public static boolean hasBackingFieldInOuterClass(PropertyDescriptor property) {
        DeclarationDescriptor owner = property.getContainingDeclaration();
        return DescriptorUtils.isCompanionObject(owner);
    }
}
