package unnamed;

/** Signatures of members as used by the member lists. */
public final class MemberSignatures {
    public static final MemberSignatures INSTANCE = new MemberSignatures();

    private MemberSignatures() {
    }

    /**
     * "package/Outer$Inner.member": the internal name of the class (nested classes joined by '$')
     * and the member's JVM descriptor.
     */
    public String signature(ClassDescriptor classDescriptor, String member) {
        String fqName = DescriptorUtils.getFqName(classDescriptor).asString();
        PackageContainer pkg = DescriptorUtils.getParentOfType(classDescriptor, PackageContainer.class);
        String packagePrefix = pkg == null || pkg.getFqName().isRoot() ? "" : pkg.getFqName().asString() + ".";
        return packagePrefix.replace('.', '/') + fqName.substring(packagePrefix.length()).replace('.', '$') + "." + member;
    }
}
