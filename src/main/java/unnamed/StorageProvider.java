package unnamed;

/** Something that can create lazy values. */
public interface StorageProvider {
    <T> LazyValue<T> createLazyValue(NoArgFunction<T> computable);
}
