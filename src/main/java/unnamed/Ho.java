package unnamed;

/**
 * Short name of the null check used by the mapping operators and the plugin hooks.
 */
public final class Ho {

    private Ho() {
    }

    public static <T> T requireNonNull(T object, String message) {
        return ObjectHelper.requireNonNull(object, message);
    }
}
