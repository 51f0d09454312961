/*
 * A fixed set of named lookup origins. The private constructor limits instances to these four, so
 * they compare by identity, and toString gives back the name for diagnostics.
 */
package unnamed;

/** Where a lookup comes from (kept for diagnostics). */
public final class LookupLocation {
    /**
     * Each name string matches its field name, so a printed location reads as the constant.
     */
    public static final LookupLocation NO_LOCATION = new LookupLocation("NO_LOCATION");
    public static final LookupLocation FROM_BUILTINS = new LookupLocation("FROM_BUILTINS");
    public static final LookupLocation WHEN_GET_SUPER_MEMBERS = new LookupLocation("WHEN_GET_SUPER_MEMBERS");
    public static final LookupLocation FROM_REFLECTION = new LookupLocation("FROM_REFLECTION");

    private final String name;

    private LookupLocation(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
