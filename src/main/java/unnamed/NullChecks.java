package unnamed;

/**
 * Null check that fails at once with the given message.
 */
public final class NullChecks {

    private NullChecks() {
    }

    public static <T> T requireNonNull(T object, String message) {
        return ObjectHelper.requireNonNull(object, message);
    }
}
