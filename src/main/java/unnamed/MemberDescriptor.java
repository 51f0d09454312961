package unnamed;

/** A member of a class or package. */
public interface MemberDescriptor extends DescriptorWithVisibility {
    Modality getModality();
}
