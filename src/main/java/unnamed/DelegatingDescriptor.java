package unnamed;

/** A declaration that forwards to another one. */
public interface DelegatingDescriptor extends DescriptorWithVisibility {
    DescriptorWithVisibility getDelegate();
}
