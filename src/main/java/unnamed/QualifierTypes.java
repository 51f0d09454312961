/*
 * Namespace for the places where default type qualifiers can be applied.
 */
package unnamed;

public final class QualifierTypes {
    private QualifierTypes() {
    }

    /** Where default qualifiers apply. */
    public enum Applicability {
        METHOD_RETURN_TYPE,
        VALUE_PARAMETER,
        FIELD,
        TYPE_USE
    }
}
