package unnamed;

/** A value-like callable (parameter, accessor): it has a type. */
public interface Descriptor extends CallableDescriptor {
    KotlinType getType();

    @Override
    Descriptor getOriginal();
}
