package unnamed;

/**
 * Source of exactly one known value: emits it and completes.
 */
public final class ScalarSource<T> extends Observable<T> {
    final T value;

    public ScalarSource(final T value) {
        super(new OnSubscribe<T>() {
            @Override
            public void call(Subscriber2<? super T> s) {
                s.onNext(scalarSubscribe(s, value));
                if (!s.isUnsubscribed()) {
                    s.onCompleted();
                }
            }
        });
        this.value = value;
    }

    /**
     * The value to hand to a subscriber of a scalar source; it is delivered directly, without a
     * producer.
     */
    public static <T> T scalarSubscribe(Subscriber2<?> subscriber, T value) {
        return value;
    }
}
