package unnamed;

/** A class constructor. */
public interface ConstructorDescriptor extends FunctionDescriptor {
}
