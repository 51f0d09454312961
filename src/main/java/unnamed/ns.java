package unnamed;

/** A no-argument factory (used to create a fresh iterator per iteration). */
public interface ns<R> {
    R invoke();
}
