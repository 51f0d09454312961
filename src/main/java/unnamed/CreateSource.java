package unnamed;

/**
 * Single-value source made from a callback: for each subscriber the callback runs with a fresh
 * emitter (see SingleCreate).
 */
public final class CreateSource<T> extends Single<T> {
    final ThrowingCallback<T> source;

    public CreateSource(ThrowingCallback<T> source) {
        this.source = ObjectHelper.requireNonNull(source, "source is null");
    }

    @Override
    protected void subscribeActual(SimpleObserver<? super T> observer) {
        new SingleCreate<T>(source).subscribe(observer);
    }
}
