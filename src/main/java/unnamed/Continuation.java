package unnamed;

/** The continuation parameter of a suspend function. */
public interface Continuation<T> {
}
