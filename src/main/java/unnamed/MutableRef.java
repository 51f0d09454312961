package unnamed;

/** A mutable reference as handed out by MemberNameResolver. */
public interface MutableRef extends FunctionObject {
}
