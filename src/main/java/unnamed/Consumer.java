package unnamed;

/**
 * Callback that receives one value. Implementations override either accept (which may throw) or
 * onSuccess; each form forwards to the other, so a Consumer works wherever a yo is expected and
 * wherever a value listener is subscribed.
 */
public interface Consumer<T> extends yo<T> {

    @Override
    default void accept(T t) throws Exception {
        onSuccess(t);
    }

    default void onSuccess(T t) {
        try {
            accept(t);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
