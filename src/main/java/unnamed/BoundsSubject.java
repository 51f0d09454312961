package unnamed;

/**
 * Subject with a current value (see ValueSubject) that value listeners (Consumer) can also
 * subscribe to; a listener declared for a wider element type receives the values unchecked.
 */
public final class BoundsSubject<T> extends ValueSubject<T> {

    public static <T> BoundsSubject<T> create() {
        return new BoundsSubject<T>(null);
    }

    public static <T> BoundsSubject<T> create(T defaultValue) {
        return createDefault(defaultValue);
    }

    public static <T> BoundsSubject<T> createDefault(T defaultValue) {
        ObjectHelper.requireNonNull(defaultValue, "defaultValue is null");
        return new BoundsSubject<T>(defaultValue);
    }

    BoundsSubject(T defaultValue) {
        super(defaultValue);
    }

    @SuppressWarnings("unchecked")
    public final Disposable2 subscribe(Consumer<?> listener) {
        ObjectHelper.requireNonNull(listener, "listener is null");
        return subscribe((ThrowingConsumer<? super T>) (ThrowingConsumer<?>) listener);
    }
}
