/*
 * Factory front of ValueSubject: create() starts it with null, while create(value) and
 * createDefault require a non-null first value.
 */
package unnamed;

/**
 * Subject with a current value (see ValueSubject), created with its first value.
 */
public final class BehaviorSubject<T> extends ValueSubject<T> {

    public static <T> BehaviorSubject<T> create() {
        return new BehaviorSubject<T>(null);
    }

    public static <T> BehaviorSubject<T> create(T defaultValue) {
        return createDefault(defaultValue);
    }

    public static <T> BehaviorSubject<T> createDefault(T defaultValue) {
        // A null default throws here, before any subject is built.
        ObjectHelper.requireNonNull(defaultValue, "defaultValue is null");
        return new BehaviorSubject<T>(defaultValue);
    }

    BehaviorSubject(T defaultValue) {
        super(defaultValue);
    }
}
