/*
 * The four modality kinds that MemberDescriptor.getModality returns.
 */
package unnamed;

public enum Modality {
    FINAL,
    SEALED,
    OPEN,
    ABSTRACT
}
