package unnamed;

/**
 * One-value callback (the camera controller's focus and preview callbacks, reactive subscribers).
 */
public interface Callback2<T> {
    void call(T value);
}
