package unnamed;

/**
 * Callback that receives one value. Implementations override either accept (which may throw) or
 * onSuccess; each form forwards to the other, so a Consumer works wherever a ThrowingConsumer is expected and
 * wherever a value listener is subscribed.
 */
public interface Consumer<T> extends ThrowingConsumer<T> {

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
