package unnamed;

/** Finds a parameter of an annotation class's constructor. */
public final class AnnotationParameters {
    private AnnotationParameters() {
    }

    /** The value parameter with this name of the annotation class's constructor, or null. */
    public static Descriptor findParameterByName(Name name, ClassDescriptor annotationClass) {
        if (annotationClass == null) {
            return null;
        }
        for (DeclarationDescriptor member : annotationClass.getUnsubstitutedMemberScope()
                .getContributedDescriptors(DescriptorKindFilter.ALL, MemberScope.ALL_NAME_FILTER)) {
            if (member instanceof ConstructorDescriptor) {
                for (ValueParameterDescriptor parameter : ((ConstructorDescriptor) member).getValueParameters()) {
                    if (parameter.getName().equals(name)) {
                        return parameter;
                    }
                }
            }
        }
        return null;
    }
}
