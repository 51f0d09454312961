package unnamed;

/**
 * Callback that receives one value and may throw; usable wherever a yo is expected.
 */
public interface Consumer<T> extends yo<T> {
    @Override
    void accept(T t) throws Exception;
}
