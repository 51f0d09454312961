/*
 * Lists the three variance kinds, each with the keyword it is written with; INVARIANT has an empty
 * label, and toString returns the label.
 */
package unnamed;

/** Variance of a type parameter or projection. */
public enum Variance {
    INVARIANT(""),
    IN_VARIANCE("in"),
    OUT_VARIANCE("out");

    private final String label;

    Variance(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return label;
    }
}
