package unnamed;

/** A lazily computed value (the computed value is kept). */
public class LazySoftValue<T> extends LazyValue<T> {
    public LazySoftValue(NoArgFunction<T> initializer) {
        super(initializer);
    }
}
