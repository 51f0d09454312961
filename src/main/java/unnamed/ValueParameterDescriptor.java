package unnamed;

/** A value parameter of a function. */
public interface ValueParameterDescriptor extends Descriptor {
    int getIndex();
}
