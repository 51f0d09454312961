/*
 * Wraps a one-segment name string and a flag for special names; special refuses any text not
 * starting with '<'. equals and hashCode use both the text and the flag, while compareTo orders by
 * text alone. So identifier("<x>") and special("<x>") compare as 0 yet are not equal.
 */
package unnamed;

/** A simple (one-segment) name; special names are written in angle brackets. */
public final class Name implements Comparable<Name> {
    private final String name;
    private final boolean special;

    private Name(String name, boolean special) {
        this.name = name;
        this.special = special;
    }

    public static Name identifier(String name) {
        return new Name(name, false);
    }

    public static Name special(String name) {
        if (!name.startsWith("<")) {
            throw new IllegalArgumentException("special name must start with '<': " + name);
        }
        return new Name(name, true);
    }

    public String asString() {
        return name;
    }

    public boolean isSpecial() {
        return special;
    }

    @Override
    public int compareTo(Name other) {
        return name.compareTo(other.name);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Name && ((Name) other).special == special && ((Name) other).name.equals(name);
    }

    @Override
    public int hashCode() {
        // The flag adds 1, so a special name and a plain name with the same text hash differently.
        return name.hashCode() * 31 + (special ? 1 : 0);
    }

    @Override
    public String toString() {
        return name;
    }
}
