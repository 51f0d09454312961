/*
 * Callback that receives a value emitter and may throw any exception.
 */
package unnamed;

public interface ThrowingCallback<T> {
    void invoke(ValueEmitter<T> emitter) throws Exception;
}
