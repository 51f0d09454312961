package unnamed;

/** Signatures of members as used by the member lists. */
public final class MemberSignatures {
    public static final MemberSignatures INSTANCE = new MemberSignatures();

    private MemberSignatures() {
    }

    /** "package/Class.member": the internal name of the class and the member's JVM descriptor. */
    public String signature(ClassDescriptor classDescriptor, String member) {
        return DescriptorUtils.getFqName(classDescriptor).asString().replace('.', '/') + "." + member;
    }
}
