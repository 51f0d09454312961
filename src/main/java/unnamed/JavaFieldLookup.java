/*
 * Finds the Java reflection Field that backs a reflected property, choosing the path by the kind
 * of signature mapped from the property's descriptor. Kotlin properties are looked up by field
 * name on the class that holds their backing field. Java fields return their field directly.
 * Method-backed and mapped properties have no field and give null.
 */
package unnamed;

final class JavaFieldLookup extends LambdaBase implements NoArgFunction {

    final ReflectedProperty owner;

    @Override
    public Object invoke() {
        SignatureMapper mapper = SignatureMapper.INSTANCE;
        PropertySignature signature = SignatureMapper.mapPropertySignature(owner.getDescriptor());

        if (signature instanceof PropertySignature.KotlinProperty) {
            PropertySignature.KotlinProperty property = (PropertySignature.KotlinProperty) signature;
            PropertyDescriptor descriptor = property.getDescriptor();
            JvmMemberSignature.Field fieldSignature = ProtoUtil.getFieldSignatureDefault(ProtoUtil.INSTANCE, property.getProto(), property.getNameResolver(), property.getTypeTable(), false, 8);

            if (fieldSignature != null) {
                Class<?> ownerClass;
                // The backing field lives in the container's enclosing class when the ABI places
                // it in the outer class or the property moved out of an interface companion.
                // Otherwise it lives in the Java class of the containing class descriptor, or in
                // the container's own class when the container is not a class.
                if (AbiUtil.hasBackingFieldInOuterClass(descriptor) || ProtoUtil.isMovedFromInterfaceCompanion(property.getProto())) {
                    ownerClass = owner.getContainer().getJClass().getEnclosingClass();
                } else {
                    DeclarationDescriptor containing = descriptor.getContainingDeclaration();
                    if (containing instanceof ClassDescriptor) {
                        ownerClass = ReflectUtil.toJavaClass((ClassDescriptor) containing);
                    } else {
                        ownerClass = owner.getContainer().getJClass();
                    }
                }
                if (ownerClass != null) {
                    try {
                        // A missing field is not treated as an error: the lookup falls through and
                        // returns null.
                        return ownerClass.getDeclaredField(fieldSignature.getName());
                    } catch (NoSuchFieldException ignored) {
                    }
                }
            }
        } else {
            if (signature instanceof PropertySignature.JavaField) {
                return ((PropertySignature.JavaField) signature).getField();
            }
            if ((signature instanceof PropertySignature.JavaMethodProperty) || (signature instanceof PropertySignature.MappedProperty)) {
                return null;
            }
            // Any other signature kind is unexpected and throws NoBranchMatchedException.
            throw new NoBranchMatchedException();
        }
        return null;
    }

    JavaFieldLookup(ReflectedProperty property) {
        super(0);
        this.owner = property;
    }
}
