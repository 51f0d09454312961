/*
 * Looks up default qualifiers by applicability.
 */
package unnamed;

import java.util.EnumMap;
import java.util.Map;

/** Default qualifiers per kind of element. */
public class QualifiersByElementType {
    private final Map<QualifierTypes.Applicability, TypeQualifiers> qualifiers;

    public QualifiersByElementType(Map<QualifierTypes.Applicability, TypeQualifiers> qualifiers) {
        // Copied into an EnumMap, so later changes to the caller's map are not seen; a null map
        // throws.
        this.qualifiers = new EnumMap<>(QualifierTypes.Applicability.class);
        this.qualifiers.putAll(qualifiers);
    }

    public TypeQualifiers get(QualifierTypes.Applicability applicability) {
        // Null for an applicability with no entry.
        return qualifiers.get(applicability);
    }
}
