/*
 * Distinguishes a property's getter, its setter, and the property itself.
 */
package unnamed;

public enum AccessorKind {
    PROPERTY_GETTER,
    PROPERTY_SETTER,
    PROPERTY
}
