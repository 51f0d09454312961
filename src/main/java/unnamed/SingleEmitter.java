package unnamed;

/**
 * Emitter handed to a single-value source; it also can be disposed.
 */
public interface SingleEmitter<T> extends ValueEmitter<T> {
}
