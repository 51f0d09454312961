package unnamed;

/** A function reference as handed out by MemberNameResolver. */
public interface FunctionRef extends FunctionObject {
}
