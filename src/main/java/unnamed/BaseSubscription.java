package unnamed;

/**
 * A subscriber's entry: the subscriber node and the value it was registered with (may be null).
 */
public class BaseSubscription {
    protected final TypeNode subscriber;
    protected final Object value;

    public BaseSubscription(TypeNode subscriber, Object value) {
        this.subscriber = subscriber;
        this.value = value;
    }

    @Override
    public String toString() {
        return "{Subscription} : " + value;
    }
}
