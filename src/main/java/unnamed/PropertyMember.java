package unnamed;

/** A property-like member. */
public interface PropertyMember extends CallableDescriptor {
}
