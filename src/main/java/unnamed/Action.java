package unnamed;

/**
 * An action without arguments, run later (posted, debounced or on dispose).
 */
public interface Action {
    void call();
}
