package unnamed;

/** A synthetic reference as handed out by MemberNameResolver. */
public interface SyntheticRef extends FunctionObject {
}
