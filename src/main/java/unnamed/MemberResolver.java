package unnamed;

/** Resolves the members of a class. */
public final class MemberResolver {
    private MemberResolver() {
    }

    /** A lookup of members by name. */
    public static class Lookup {
    }
}
