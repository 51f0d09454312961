package unnamed;

/** A function object (lambda or function reference). */
public interface FunctionObject {
}
