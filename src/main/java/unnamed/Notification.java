/*
 * Holds one object whose form tells the kind of signal: null means completion, a NotificationLite
 * error wrapper means an error, and anything else is the item. The factories keep that encoding by
 * refusing null items and null errors, and every query method reads the kind back from the single
 * value field. Completion uses one shared COMPLETE instance, which createOnComplete casts to any
 * T.
 */
package unnamed;

/**
 * A signal as a value: an item, an error or completion.
 */
public final class Notification<T> implements WrappedSource<T> {

    /**
     * Shared by every createOnComplete call; its null value is what isOnComplete tests.
     */
    static final Notification<Object> COMPLETE = new Notification<Object>(null);

    /** The item, an error wrapped by NotificationLite, or null for completion. */
    final Object value;

    private Notification(Object value) {
        this.value = value;
    }

    public static <T> Notification<T> createOnNext(T value) {
        // A null item would be read back as completion, so it is rejected here.
        ObjectHelper.requireNonNull(value, "value is null");
        return new Notification<T>(value);
    }

    public static <T> Notification<T> createOnError(Throwable error) {
        ObjectHelper.requireNonNull(error, "error is null");
        // Wrapped so that isOnError can tell it apart from an onNext whose item happens to be a
        // Throwable.
        return new Notification<T>(NotificationLite.error(error));
    }

    @SuppressWarnings("unchecked")
    public static <T> Notification<T> createOnComplete() {
        return (Notification<T>) COMPLETE;
    }

    public boolean isOnComplete() {
        return value == null;
    }

    public boolean isOnError() {
        return NotificationLite.isError(value);
    }

    public boolean isOnNext() {
        Object o = value;
        return o != null && !NotificationLite.isError(o);
    }

    /** The item of an onNext notification, null otherwise. */
    @SuppressWarnings("unchecked")
    public T body() {
        Object o = value;
        if (o != null && !NotificationLite.isError(o)) {
            return (T) value;
        }
        return null;
    }

    public Throwable getError() {
        Object o = value;
        if (NotificationLite.isError(o)) {
            return NotificationLite.getError(o);
        }
        return null;
    }

    /** The error that ends a stream at this notification: its own error, or one for completion. */
    public Throwable toError() {
        Throwable e = getError();
        // Completion and onNext both get an IllegalStateException naming this notification, e.g.
        // "Notification ended the stream: OnCompleteNotification".
        return e != null ? e : new IllegalStateException("Notification ended the stream: " + this);
    }

    @Override
    public boolean equals(Object obj) {
        // ErrorNotification does not override equals, so two error notifications are equal only
        // when they share the same wrapper; equal items compare equal, and so do completions.
        return obj instanceof Notification && ObjectHelper.equals(value, ((Notification<?>) obj).value);
    }

    @Override
    public int hashCode() {
        // Matches equals: completion hashes to 0 and an onNext hashes as its item does.
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        Object o = value;
        if (o == null) {
            return "OnCompleteNotification";
        }
        if (NotificationLite.isError(o)) {
            return "OnErrorNotification[" + NotificationLite.getError(o) + "]";
        }
        return "OnNextNotification[" + value + "]";
    }
}
