package unnamed;

/** A storage whose lazy values are computed under one lock. */
public class LockingStorage implements StorageProvider {
    private final Object lock = new Object();

    @Override
    public <T> LazyValue<T> createLazyValue(NoArgFunction<T> computable) {
        return new LazyValue<>(() -> {
            synchronized (lock) {
                return computable.invoke();
            }
        });
    }
}
