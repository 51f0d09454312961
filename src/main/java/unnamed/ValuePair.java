/*
 * Holds two values of independent types that are fixed at construction and read back through
 * component1 and component2; either value may be null.
 */
package unnamed;

/** Two values returned together. */
public final class ValuePair<A, B> {
    private final A first;
    private final B second;

    public ValuePair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A component1() {
        return first;
    }

    public B component2() {
        return second;
    }

    @Override
    public String toString() {
        // String concatenation prints a null member as the word null, e.g. (a, null).
        return "(" + first + ", " + second + ")";
    }
}
