package unnamed;

/** A property reference as handed out by MemberNameResolver. */
public interface PropertyRef extends FunctionObject {
}
